/*
 * Shows the themed final-prize chest dialog. The chest animation paths and the bonus background
 * come from the view model's theme. A streak progress view is attached and pinned to the bottom of
 * the layout. The collect button starts disabled and is enabled only when the streak plugin's
 * view-model side reports its update complete. The plugin is registered in onAttach, which runs
 * before onViewCreated, so setupCollectButton can look it up with a non-null assertion.
 */
package com.jalralix.threetiles.tle.final_prize

import app.collection.ui.applyToBonusBackground
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.streak.addStreakProgressPlugin
import app.streak.getStreakUpdatePlugin
import io.reactivex.rxjava3.kotlin.addTo
import tile.master.connect.matching.game.R

class TleFinalPrizeDialog :
    Hilt_TleFinalPrizeDialog<TleFinalPrizeViewModel>(TleFinalPrizeViewModel::class) {

    companion object {
        const val TAG = "TleFinalPrizeDialog"
    }

    /**
     * Built on every read from the view model's current theme directory, so the path follows the
     * theme at the time the base class reads it.
     */
    override val lottieBoxCycle: String
        get() = "lottie/${viewModel.theme?.directory}/chest_cycle.json"

    override val lottieBoxOpen: String
        get() = "lottie/${viewModel.theme?.directory}/chest_open.json"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers the streak progress plugin with the sound player. Its layout is set by
        // buildProgressConstraints, given the ConstraintSet and the progress view's id.
        addStreakProgressPlugin(soundEffectPlayer, false) { cs, progressId ->
            buildProgressConstraints(cs, progressId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val theme = viewModel.theme
        with(binding) {
            applyToBonusBackground(
                theme,
                backgroundColor,
                altero,
                rays
            )
        }
        // Runs after super.onViewCreated so that binding is available.
        setupCollectButton()
    }

    // Pins the streak progress view to the bottom of the parent, stretched between start and end.
    private fun buildProgressConstraints(cs: ConstraintSet, progressId: Int) {
        cs.apply {
            connect(progressId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(progressId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(progressId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            // The margin is read as whole pixels from the dimension resource.
            setMargin(progressId, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.progress_margin_bottom))
        }
    }

    private fun setupCollectButton() {
        with(binding) {
            // Disabled so the prize can't be collected before the streak update finishes.
            normalBtn.isEnabled = false

            val streakProgressPlugin = getStreakUpdatePlugin()!!

            streakProgressPlugin.requiredViewModelPlugin.observeUpdateComplete()
                .subscribe { normalBtn.isEnabled = true }
                .addTo(onDestroyViewDisposable)
        }
    }
}
