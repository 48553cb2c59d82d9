/*
 * A callback that turns off one tutorial highlight on the game screen, chosen by kind.
 */
package com.jalralix.threetiles.game.view.onboarding;

import com.jalralix.threetiles.databinding.FragmentGameBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TutorialResetAction implements Function0 {
    
    public final  int kind;
    
    public final  FragmentGameBinding binding;
    
    public TutorialResetAction ( FragmentGameBinding g, int i ) {
        kind = i;
        binding = g;
    }

    @Override
    public final Object invoke(  ) {
        // Kinds 0, 1 and 2 turn tutorial mode off on the undo, shuffle and hint buttons; any other
        // kind, such as 3, calls clear on cutoutDim instead.
        switch (kind) {
            case 0 : {
                binding.undoBtn.setTutorial(false);
                return Unit.INSTANCE;
            }
            case 1 : {
                binding.shuffleBtn.setTutorial(false);
                return Unit.INSTANCE;
            }
            case 2 : {
                binding.hintBtn.setTutorial(false);
                return Unit.INSTANCE;
            }
            default : {
                binding.cutoutDim.clear();
                return Unit.INSTANCE;
            }
        }
    }

}
