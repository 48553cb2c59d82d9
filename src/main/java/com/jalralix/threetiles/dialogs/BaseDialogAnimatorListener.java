/*
 * Forwards each animation frame to a static BaseDialogFragment handler chosen by the type fixed at
 * construction: 0 goes to the show handler and any other type goes to the hide handler.
 */
package com.jalralix.threetiles.dialogs;

import android.animation.ValueAnimator;

public final class BaseDialogAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public final BaseDialogFragment fragment;

    public BaseDialogAnimatorListener(BaseDialogFragment baseDialogFragment, int i) {
        this.type = i;
        this.fragment = baseDialogFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                BaseDialogFragment.onShowAnimationUpdate(this.fragment, valueAnimator);
                return;
            // Types such as 1 or -1 both land here, so any nonzero value means hide.
            default:
                BaseDialogFragment.onHideAnimationUpdate(this.fragment, valueAnimator);
                return;
        }
    }
}
