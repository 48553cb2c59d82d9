/*
 * Restarts an AnimatorSet each time it ends, so it loops while the shared
 * SplashAnimHelper.animEnabled flag stays set.
 */
package sg.bigo.ads.ad.splash;

import android.animation.Animator;
import android.animation.AnimatorSet;

final class SplashSetEndListener extends sg.bigo.ads.common.utils.AnimationUtils.SimpleAnimatorListener {
    final AnimatorSet stp;

    public SplashSetEndListener(AnimatorSet animatorSet) {
        this.stp = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Replay the set while animation stays enabled, otherwise stop it
        if (SplashAnimHelper.animEnabled) {
            // Since this listener fires again on the next end, the set repeats until the flag is
            // cleared.
            this.stp.start();
        } else {
            this.stp.cancel();
        }
    }
}
