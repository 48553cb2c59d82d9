/*
 * Shows the level prize box dialog, themed from its view model, and hands the collected bonus to
 * whichever CallbacksProvider it finds. A streak progress plugin is added in onAttach, before the
 * view is created, and its update-complete signal enables the action buttons. When the view
 * model's dialogClosedEvent emits a bonus, it is passed on to the callback.
 */
package com.jalralix.threetiles.tle.level_prize

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import app.collection.ui.applyToBonusBackground
import app.collection.ui.getGarlaLinAssetCycle
import app.collection.ui.getGarlaLinAssetOpen
import app.sentinel.SentinelBase
import app.streak.addStreakProgressPlugin
import app.streak.getStreakUpdatePlugin
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.kotlin.addTo
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class TleLevelBonusDialog :
    Hilt_TleLevelBonusDialog<TleLevelPrizeViewModel>(TleLevelPrizeViewModel::class) {

    companion object {
        const val TAG = "TleLevelPrizeDialog"
        /**
         * This key is shared with TleLevelPrizeViewModel, which reads it from saved state to
         * choose its action mode.
         */
        const val ARG_IS_RV_ENABLED = "ARG_IS_RV_ENABLED"
    }

    interface CallbacksProvider {
        fun tleLevelBonusCallbacks(): BonusCallback
    }

    interface BonusCallback : BaseDialogFragment.DialogCallback {
        fun onBonusCollected(bonus: SentinelBase)
        /**
         * Default no-op, so implementers only have to provide onBonusCollected.
         */
        override fun onDialogDismissed() {}
    }

    // Looks for a provider in the parent fragment, then its started children, then the activity.
    override val callback: BonusCallback? get() =
        (parentFragment as? CallbacksProvider
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                // The provider is looked up again on every read. Among the parent's child
                // fragments, only the first one in list order that is at least STARTED and a
                // provider is used, and the chain gives null if nothing matches.
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbacksProvider
            } as? CallbacksProvider
            ?: activity as? CallbacksProvider)
            ?.tleLevelBonusCallbacks()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lambda places the progress view inside the plugin's ConstraintSet through
        // configureStreakProgress.
        addStreakProgressPlugin(soundEffectPlayer, false) { constraintSet, id -> configureStreakProgress(constraintSet, id) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        applyToBonusBackground(
            viewModel.theme,
            binding.backgroundColor,
            binding.altero,
            binding.rays,
        )

        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) {
            // It is bound to viewLifecycleOwner, so delivery stops once the view is destroyed, and
            // null emissions are ignored.
            it?.let(::handleBonusCollected)
        }
    }

    override val lottieBoxCycle: String get() = getGarlaLinAssetCycle(viewModel.theme)
    override val lottieBoxOpen: String get() = getGarlaLinAssetOpen(viewModel.theme)

    private fun setupButtons() {
        with(binding) {
            // Both buttons stay disabled until the streak plugin reports its update as complete.
            // The subscription is disposed with the view, and !! throws if getStreakUpdatePlugin
            // returns null.
            doubleBtn.isEnabled = false
            secondaryBtn.isEnabled = false

            getStreakUpdatePlugin()!!.requiredViewModelPlugin.observeUpdateComplete()
                .subscribe {
                    doubleBtn.isEnabled = true
                    secondaryBtn.isEnabled = true
                }
                .addTo(onDestroyViewDisposable)
        }
    }

    private fun configureStreakProgress(constraintSet: ConstraintSet, progressId: Int) = with(constraintSet) {
        // Pins the progress view to the parent's bottom and both side edges, with a bottom margin
        // read in pixels from progress_margin_bottom.
        connect(progressId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        connect(progressId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        connect(progressId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        setMargin(progressId, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.progress_margin_bottom))
    }

    private fun handleBonusCollected(bonus: SentinelBase) = with(bonus) {
        // If no provider is found, callback is null and the bonus is not delivered.
        callback?.onBonusCollected(this)
    }
}
