/*
 * A callback that clears one onboarding step: it removes the step's view, its bubble entry and an
 * optional image from the game layout, then runs the follow-up callback.
 */
package com.jalralix.threetiles.game.view.onboarding;

import android.view.View;
import android.widget.ImageView;

import com.jalralix.threetiles.databinding.FragmentGameBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OnboardingCleanupAction implements Function0 {
    
    public final  ImageView imageView;
    
    public final  int index;
    
    public final  Function0 callback;
    
    public final  FragmentGameBinding binding;
    
    public final  GameOnboardingHelper helper;
    
    public final  View view;
    
    public OnboardingCleanupAction ( FragmentGameBinding g, View v, GameOnboardingHelper h, int i, ImageView iv, Function0 callback ) {
        super();
        binding = g;
        view = v;
        helper = h;
        index = i;
        imageView = iv;
        this.callback = callback;
    }

    @Override
    public final Object invoke(  ) {
        // binding is used without a null check, so it must still be set when this runs.
        binding.getRoot().removeView(view);
        helper.bubbles.remove(index);
        ImageView imageView = this.imageView;
        if ((imageView != null)) {
            binding.getRoot().removeView(imageView);
        }
        // The callback runs last, after the views for this step have been removed.
        callback.invoke();
        return Unit.INSTANCE;
    }

}
