package com.jalralix.threetiles.menu.view.tools

import android.animation.Animator
import android.view.View

/**
 * Shows the incoming page's container when the slide starts, so the page is seen moving in;
 * SectionSwitchListener hides the outgoing one when the slide ends.
 */
class SectionEndListener(
    private val switcher: FragmentSwitcher,
    private val shownIndex: Int,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        switcher.getPageContainer(shownIndex)?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
