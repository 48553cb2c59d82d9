/*
 * Confirms a restart that resets the streak grade. Button clicks and back press go to
 * RestartConfirmViewModel. Its result arrives through dialogClosedEvent and is forwarded to
 * RestartConfirmCallbacks, which are found on the parent fragment, a started sibling, or the
 * activity. The view model also switches the restart button off while a restart is pending.
 */
package com.jalralix.threetiles.restart_confirm

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import dagger.hilt.android.AndroidEntryPoint
import restartconfirm.CloseEvent
import restartconfirm.RestartEvent
import app.sound.bindClickSound
import app.streak.addStreakProgressPlugin
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class RestartConfirmDialog :
    Hilt_RestartConfirmDialog<RestartConfirmViewModel>(RestartConfirmViewModel::class) {

    override val primaryBtnTextResId = R.string.tiles_popover_joker_restart_button

    override val showCloseBtn = true

    override val dialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER
    override val headerAnimationName = "lottie/dialog_joker_streak_loose_header_animation.json"

    override val isDialogCancelable = true

    // Provider lookup order: parent fragment, its started child fragments, then the activity.
    override val callback: RestartConfirmCallbacks?
        get() {
            val parentFragment = parentFragment
            val callbacksProvider = parentFragment as? CallbacksProvider
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                    // Only a started child counts, and the first match in the fragment manager's
                    // list wins. If nothing matches, callback is null and both result events are
                    // dropped.
                    it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbacksProvider
                } as? CallbacksProvider
                ?: activity as? CallbacksProvider
            return callbacksProvider?.restartConfirmDialogCallbacks()
        }

    override val showDim: Boolean
        get() = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addStreakProgressPlugin(soundEffectPlayer)
    }

    override fun setupHeader() {
        super.setupHeader()
        // This is set after the base header setup so that this repeat count is the one that stays.
        binding.imvAnimatedHeader.repeatCount = 1
    }

    /**
     * Back press takes the same path as the close button, so it also yields CloseEvent and
     * triggers the grade-saved tracking.
     */
    override fun onBackPressed() {
        viewModel.onCloseClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickSound(binding.btnCenterGreen) {
            viewModel.onRestartClicked()
        }
        // The view model sets this to false once restart is tapped, which blocks a second tap
        // while the streak update is pending.
        viewModel.enableRestartButton.observe(viewLifecycleOwner) { isEnabled ->
            binding.btnCenterGreen.isEnabled = isEnabled
        }
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is RestartEvent -> callback?.onRestartClicked()
                is CloseEvent -> callback?.onOpenPauseClicked()
                // A null result is ignored.
                null -> Unit
            }
        }
    }

    override val title: CharSequence get() = getString(R.string.tiles_popover_joker_restart_title)

    override val message: String get() = getString(R.string.tiles_popover_joker_restart_subtitle)

    interface CallbacksProvider {
        fun restartConfirmDialogCallbacks(): RestartConfirmCallbacks
    }

    interface RestartConfirmCallbacks : BaseDialogFragment.DialogCallback {
        fun onRestartClicked()
        fun onOpenPauseClicked()
        /**
         * This default is a no-op, so implementers only need to supply the restart and pause
         * handlers.
         */
        override fun onDialogDismissed() {}
    }

    companion object {
        const val TAG = "RestartConfirmDialog"
    }
}
