/*
 * Sends each animation frame to one static splash-fragment updater, chosen by kind. Kind 0 updates
 * the hint alpha, 1 the fade-in alpha and 2 the snail position. Every other value, negatives
 * included, goes to the progress update.
 */
package com.jalralix.threetiles.splash;

import android.animation.ValueAnimator;

public final class SplashAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SplashFragment fragment;

    public SplashAnimatorUpdateListener(SplashFragment splashFragment, int i) {
        this.kind = i;
        this.fragment = splashFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                SplashFragment.updateHintAlpha(this.fragment, valueAnimator);
                return;
            case 1:
                SplashFragment.updateFadeInAlpha(this.fragment, valueAnimator);
                return;
            case 2:
                SplashFragment.updateSnailPosition(this.fragment, valueAnimator);
                return;
            // Covers kind 3 and also any value outside 0 to 2.
            default:
                SplashFragment.onProgressUpdate(this.fragment, valueAnimator);
                return;
        }
    }
}
