/*
 * Finishes a theme: when at most one layer is unused it hands off to the view model's meta-button
 * handling; otherwise it shows the star count after the theme cost, plays the star animation, then
 * finishes the theme while touches on the menu are locked.
 */
package com.jalralix.threetiles.main.view

import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.utils.animation.startAndSuspend

internal class FinishThemeLambda(
    private val metaState: MetaState,
    private val fragment: MainFragment,
) {

    suspend operator fun invoke() {
        // Example: three unused layers give 3 > 1, so the animated path runs; one or zero go to
        // onMetaBtnClicked.
        if (metaState.layersAndConfigs.count { it.layer.isUsed.not() } <= 1) {
            fragment.viewModel.onMetaBtnClicked()
        } else {
            // 107 is the touch-blocker lock held while the star animation runs
            fragment.menuFragment.touchBlocker.setLock(107)
            // The finally releases the lock even if the animation or finishing throws or the
            // coroutine is cancelled, so the menu is not left blocked.
            try {
                // A null cost leaves the label unchanged; with 50 stars and a cost of 20 it shows
                // 30.
                fragment.viewModel.computeThemeCompletionCost()?.apply {
                    val counter =
                        fragment.viewModel.starCounter.value.amount - this
                    fragment.binding.starCounter.text = "$counter"
                }

                val anim = fragment.counterStarAnimationBuilder.createAnimator(
                    fragment.binding.animationContainer,
                    fragment.binding.starCounterIcon,
                    fragment.binding.finishThemeBtn
                )

                anim.startAndSuspend()

                fragment.viewModel.finishReadyTheme()
            } finally {
                fragment.menuFragment.touchBlocker.releaseLock(107)
            }
        }
    }
}
