/*
 * Runs when a section-switch animation ends: it hides the outgoing page's container, then tells
 * the outgoing fragment it is hidden and the incoming one it is shown.
 */
package com.jalralix.threetiles.menu.view.tools

import android.animation.Animator
import android.view.View
import com.jalralix.threetiles.menu.view.MenuSectionFragment

class SectionSwitchListener(
    private val switcher: FragmentSwitcher,
    private val hiddenIndex: Int,
    private val shownIndex: Int,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // Cleared first, so the switcher no longer holds this finished animator when the page
        // callbacks run.
        switcher.animator = null
        switcher.getPageContainer(hiddenIndex)?.visibility = View.INVISIBLE
        switcher.getPageFragment(hiddenIndex)?.onHidden()
        switcher.getPageFragment(shownIndex)?.onShown()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
