/*
 * A no-argument callback that takes an onboarding bubble off screen; kind chooses whether it
 * removes the bubble itself or defers to the helper's locked-booster removal path.
 */
package com.jalralix.threetiles.game.view.onboarding;

import android.view.ViewGroup;

import com.jalralix.threetiles.databinding.FragmentGameBinding;
import com.jalralix.threetiles.view.DialogViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BubbleRemovalAction implements Function0 {
    
    public final  int index;
    
    public final  int kind;
    
    public final  DialogViewHolder bubble;
    
    public final  GameOnboardingHelper helper;
    
    public BubbleRemovalAction ( GameOnboardingHelper gameOnboardingHelper, DialogViewHolder dialogViewHolder, int i, int i2 ) {
        kind = i2;
        helper = gameOnboardingHelper;
        bubble = dialogViewHolder;
        index = i;
    }

    @Override
    public final Object invoke(  ) {
        // Kind 0 removes the bubble view from the game layout only when the binding and its root
        // are set, then drops the bubble's entry from helper.bubbles in every case, so the entry
        // is cleared whether or not a view could be removed.
        switch (kind) {
            case 0 : {
                FragmentGameBinding fragmentGameBinding = helper.binding;
                if ((fragmentGameBinding != null)) {
                    ViewGroup root = fragmentGameBinding.getRoot();
                    if ((root != null)) {
                        root.removeView(bubble.getRoot());
                    }
                }
                helper.bubbles.remove(index);
                return Unit.INSTANCE;
            }
            default : {
                GameOnboardingHelper._access$onLockedBoosterClicked$removeBubble(
                    helper, bubble, index
                );
                return Unit.INSTANCE;
            }
        }
    }

}
