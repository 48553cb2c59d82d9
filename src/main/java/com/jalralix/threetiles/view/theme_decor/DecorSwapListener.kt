/*
 * Swaps the decor view's theme and drawables when the enter animator built in
 * ThemeDecorView.animateTheme starts, so the new pieces slide in from hidden.
 */
package com.jalralix.threetiles.view.theme_decor

import android.animation.Animator
import android.graphics.drawable.Drawable
import com.jalralix.threetiles.theme.Theme

internal class DecorSwapListener(
    private val view: ThemeDecorView,
    private val theme: Theme,
    private val decor: ThemeDecorView.DecorPack<Drawable?>,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        view.currentTheme = theme
        view.leftTopImage.setImageDrawable(decor.leftTop)
        view.rightTopImage.setImageDrawable(decor.rightTop)
        view.bottomImage?.setImageDrawable(decor.bottom)
        // Progress 0 hides the new pieces past the edges first, matching the enter animator's
        // start value.
        view.applyProgress(0f)
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
