/*
 * Animator update callback that forwards each frame to the menu fragment's hint-hiding or
 * hint-showing handler, chosen by the index passed in.
 */
package com.jalralix.threetiles.menu.view;

import android.animation.ValueAnimator;

public final class MenuFragmentAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final MenuFragment fragment;

    public MenuFragmentAnimatorListener(MenuFragment menuFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = menuFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int index = this.caseIndex;
        MenuFragment menuFragment = this.fragment;
        // Index 0 hides the hint; every other value, negatives included, takes the show branch.
        switch (index) {
            case 0:
                menuFragment.onHideHintAnimationUpdate(valueAnimator);
                return;
            default:
                menuFragment.onShowHintAnimationUpdate(valueAnimator);
                return;
        }
    }
}
