/*
 * Forwards an animator's end event to SplashAnimHelper.endStep with the key and view of one
 * SplashAnimStep.
 */
package sg.bigo.ads.ad.splash;

import android.animation.Animator;

final class SplashAnimStepEndListener extends sg.bigo.ads.common.utils.AnimationUtils.SimpleAnimatorListener {
    final SplashAnimStep stp;

    public SplashAnimStepEndListener(SplashAnimStep splashAnimStep) {
        this.stp = splashAnimStep;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The step's fields are read when the animation ends, not when the listener is built.
        SplashAnimHelper.endStep(this.stp.key, this.stp.view);
    }
}
