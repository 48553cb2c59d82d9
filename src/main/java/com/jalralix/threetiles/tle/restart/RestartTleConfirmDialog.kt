/*
 * A non-cancelable dialog with no header and no close button asks the player to confirm a restart,
 * with a red yes button and a green no button. Each button plays a click sound and passes the
 * choice to the view model, which closes with true for restart and false for close. onViewCreated
 * observes dialogClosedEvent, and only a true result reaches onRestartTleConfirmed. The receiver
 * is looked up again on each read of callback, so the provider can be the parent fragment, a
 * started sibling or the activity.
 */
package com.jalralix.threetiles.tle.restart

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.databinding.DialogNoYesButtonsBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

class RestartTleConfirmDialog : Hilt_RestartTleConfirmDialog<RestartTleConfirmViewModel>(
    RestartTleConfirmViewModel::class
) {

    companion object {
        const val TAG = "RestartTleConfirmDialog"
    }

    /**
     * The bind function is DialogNoYesButtonsBinding::bind, so it expects the view inflated from
     * contentLayoutId.
     */
    private val contentBinding by viewBinding(DialogNoYesButtonsBinding::bind)

    override val isDialogCancelable: Boolean = false

    override val showCloseBtn: Boolean = false

    override val dialogHeaderType: DialogHeaderType = DialogHeaderType.NO_HEADER

    override val showDim: Boolean = true

    override val contentLayoutId: Int = R.layout.dialog_no_yes_buttons

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentBinding.apply {
            btnYes.apply {
                setText(R.string.tiles_tle_popup_restart_yes_button)
                setBackgroundResource(R.drawable.bg_red_btn)
            }
            btnNo.apply {
                setText(R.string.tiles_tle_popup_restart_no_button)
                setBackgroundResource(R.drawable.bg_green_btn)
            }

            this@RestartTleConfirmDialog.bindClickSound(btnNo) {
                viewModel.onCloseClicked()
            }
            this@RestartTleConfirmDialog.bindClickSound(btnYes) {
                viewModel.onRestartClicked()
            }
        }

        // Only a result equal to true calls the callback. A false or null result does nothing
        // here.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { result ->
            if (result == true) {
                callback?.onRestartTleConfirmed()
            }
        }
    }

    /**
     * The base padding is applied first, then its bottom value is replaced with the larger
     * dimension while the other three sides stay as they were.
     */
    override fun setupBottomPadding() {
        super.setupBottomPadding()
        val paddingBottom =
            resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
        val dialogContent = binding.dialogContent
        dialogContent.setPadding(
            dialogContent.paddingLeft,
            dialogContent.paddingTop,
            dialogContent.paddingRight,
            paddingBottom
        )
    }

    /**
     * The search goes to the parent fragment first, then to the first fragment in the parent's
     * child manager that is at least STARTED and is a CallbackProvider, then to the activity. If
     * none matches, the result is null.
     */
    override val callback: Callbacks?
        get() = ((parentFragment as? CallbackProvider)
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull { fragment ->
                fragment.lifecycle.currentState
                    .isAtLeast(Lifecycle.State.STARTED) && (fragment is CallbackProvider)
            } as? CallbackProvider
            ?: activity as? CallbackProvider)?.restartTleConfirmDialogCallbacks()

    override val message: String get() {
        return getString(R.string.tiles_tle_popup_restart_subtitle)
    }

    override val title: String get() {
        return getString(R.string.tiles_tle_popup_restart_title)
    }

    interface Callbacks : BaseDialogFragment.DialogCallback {
        fun onRestartTleConfirmed()
    }

    interface CallbackProvider {
        fun restartTleConfirmDialogCallbacks(): Callbacks
    }
}
