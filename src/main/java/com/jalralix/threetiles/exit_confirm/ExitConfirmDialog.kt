/*
 * Shows an exit confirmation popup whose green button confirms leaving and whose close or back
 * action returns to pause, and redistributes its vertical spacing. Each action goes to
 * ExitConfirmViewModel, which emits a holder object on dialogClosedEvent; the observer set up in
 * onViewCreated maps ReturnHolder to onOpenPauseClicked and ConfirmHolder to onGoToMenuClicked on
 * the callback. setupTitle stores the spacing that setupMessage and setupPrimaryButton read, so it
 * must run before them.
 */
package com.jalralix.threetiles.exit_confirm

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.sound.SoundEffect
import app.sound.bindSingleClickSound
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import exitdialog.BaseSingletonHolder
import exitdialog.ConfirmHolder
import exitdialog.ReturnHolder
import tile.master.connect.matching.game.R

class ExitConfirmDialog :
    Hilt_ExitConfirmDialog<ExitConfirmViewModel>(ExitConfirmViewModel::class) {

    companion object {
        const val TAG = "ExitConfirmDialog"
    }

    override val primaryBtnTextResId: Int = R.string.tiles_popover_exit_button

    override val showDim: Boolean
        get() = true

    override val showCloseBtn: Boolean = true

    override val title: CharSequence
        get() = getString(R.string.tiles_popover_exit_title)

    override val message: String
        get() = getString(R.string.tiles_popover_exit_subtitle)

    override val isDialogCancelable: Boolean = true

    override fun onBackPressed() {
        viewModel.onCloseClicked()
    }

    override val dialogHeaderType: DialogHeaderType = DialogHeaderType.BIG_LOTTIE_HEADER

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The green button plays the Button sound, then handleExitClick asks the view model for
        // the ConfirmHolder result.
        bindSingleClickSound(binding.btnCenterGreen, SoundEffect.Button, ::handleExitClick)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; null
        // results are ignored.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { result ->
            result?.let { handleDialogResult(it) }
        }
    }

    /**
     * Set only in setupTitle; if setupMessage or setupPrimaryButton ran first, this would still be
     * 0 and their top margins would be 0.
     */
    private var extraMargin: Int = 0

    override fun setupMessage() {
        super.setupMessage()

        // Example: title 40, message 16 and button 24 give extraMargin 60, so the message and the
        // button each get 30 while the title keeps 20, leaving the total of 80 unchanged.
        val addExtraMargin = extraMargin / 2

        binding.tvDialogMessage.apply {
            // Fixes the message at two lines, so its height does not depend on the text length.
            setLines(2)
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    marginStart,
                    addExtraMargin,
                    marginEnd,
                    bottomMargin
                )
            }
        }
    }

    override fun setupPrimaryButton() {
        super.setupPrimaryButton()

        val addExtraMargin = extraMargin / 2

        binding.btnCenterGreen.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    marginStart,
                    addExtraMargin,
                    marginEnd,
                    bottomMargin
                )
            }
        }
    }

    override fun setupTitle() {
        super.setupTitle()
        // Half of the title's top margin plus the message and button top margins,
        // later split evenly above the message and the button
        extraMargin =
            ((binding.tvDialogTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) / 2 +
                ((binding.tvDialogMessage.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((binding.btnCenterGreen.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        binding.tvDialogTitle.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    marginStart,
                    ((binding.tvDialogTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) / 2,
                    marginEnd,
                    bottomMargin
                )
            }
        }
    }

    private fun handleExitClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.onExitClicked()
    }

    private fun handleDialogResult(dialogResult: BaseSingletonHolder) {
        when (dialogResult) {
            is ReturnHolder -> {
                // If no provider is found, callback is null and the result is silently dropped.
                callback?.onOpenPauseClicked()
            }
            is ConfirmHolder -> {
                callback?.onGoToMenuClicked()
            }
        }
    }

    /**
     * Looks for a provider first in the parent fragment, then in the parent's first child fragment
     * that is at least STARTED and implements the provider, then in the activity; with none, it
     * returns null.
     */
    override val callback: ExitConfirmCallbacks?
        get() {
            val provider = parentFragment as? ExitConfirmCallbacksProvider
                ?: parentFragment?.childFragmentManager?.fragments?.find {
                    it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is ExitConfirmCallbacksProvider
                } as? ExitConfirmCallbacksProvider
                ?: (activity as? ExitConfirmCallbacksProvider)
            return provider?.exitConfirmDialogCallbacks()
        }

    interface ExitConfirmCallbacks : BaseDialogFragment.DialogCallback {
        fun onGoToMenuClicked()
        fun onOpenPauseClicked()
    }

    interface ExitConfirmCallbacksProvider {
        fun exitConfirmDialogCallbacks(): ExitConfirmCallbacks
    }
}
