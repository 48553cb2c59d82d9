/*
 * Runs a PromoBannerView icon animation on the held Lottie view: type 0 plays it and any other
 * type plays it again.
 */
package com.jalralix.threetiles.dialogs;

import com.airbnb.lottie.LottieAnimationView;

public final class PromoBannerAnimationRunnable implements Runnable {

    public final int type;

    /**
     * Passed unchanged to the static PromoBannerView method; this class holds no other state.
     */
    public final LottieAnimationView animationView;

    public PromoBannerAnimationRunnable(LottieAnimationView lottieAnimationView, int i) {
        this.type = i;
        this.animationView = lottieAnimationView;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                PromoBannerView.playIconAnimation(this.animationView);
                return;
            // Any nonzero type, such as 1 or -1, takes the play-again path.
            default:
                PromoBannerView.playIconAnimationAgain(this.animationView);
                return;
        }
    }
}
