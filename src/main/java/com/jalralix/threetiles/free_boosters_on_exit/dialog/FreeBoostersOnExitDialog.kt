/*
 * Shows the free-boosters exit offer as a dialog with a big header image, a title, a message and
 * No/Yes buttons, and forwards each tap to FreeBoostersDialogViewModel. The view model closes the
 * dialog. This fragment listens for its close event and calls the Callback only when the result is
 * false. It finds that Callback through CallbacksProvider.
 */
package com.jalralix.threetiles.free_boosters_on_exit.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import com.jalralix.threetiles.databinding.DialogNoYesButtonsBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class FreeBoostersOnExitDialog : Hilt_FreeBoostersOnExitDialog<FreeBoostersDialogViewModel>(FreeBoostersDialogViewModel::class) {

    private val contentBinding: DialogNoYesButtonsBinding by viewBinding(DialogNoYesButtonsBinding::bind)

    override val dialogHeaderType: DialogHeaderType
        get() = DialogHeaderType.BIG_LOTTIE_HEADER

    override val contentLayoutId: Int = R.layout.dialog_no_yes_buttons

    override val title: CharSequence
        get() = getString(R.string.tiles_popover_exit_bonus_title)

    override val message: CharSequence
        get() = getString(R.string.tiles_popover_exit_bonus_subtitle)

    /**
     * Together with showCloseBtn = false, this leaves the No and Yes buttons as the intended ways
     * to close the dialog.
     */
    override var isDialogCancelable: Boolean = false

    override var enterAnimationLock: BaseLock? = null

    override val showDim: Boolean
        get() = true

    override var showCloseBtn: Boolean = false

    // Provider lookup order: parent fragment, its started child fragments, then the activity.
    override val callback: Callback?
        get() = ((parentFragment as? CallbacksProvider)
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                // The first child that is at least STARTED and implements the provider is used;
                // stopped children are skipped.
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbacksProvider
            } as? CallbacksProvider
            ?: activity as? CallbacksProvider)
            ?.freeBoostersOnExitDialogCallbacks()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(contentBinding) {
            this@FreeBoostersOnExitDialog.bindClickSound(btnNo, listener = { viewModel.onNoClicked() })
            this@FreeBoostersOnExitDialog.bindClickSound(btnYes, listener = { viewModel.onYesClicked() })
        }

        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { result ->
            if (result == false) {
                callback?.onFreeBoosterDialogClosed()
            }
        }
    }

    override fun setupHeader() {
        super.setupHeader()

        binding.imvAnimatedHeader.isVisible = true
        binding.imvAnimatedHeader.setImageResource(R.drawable.dialog_free_booster_on_exit_header_image)
    }

    companion object {
        const val TAG: String = "FreeBoostersOnExitDialog"

        /**
         * The factory writes the gift under this key, and the view model reads it back from saved
         * state.
         */
        const val ARG_PRODUCT = "free gift"
    }

    interface Callback : BaseDialogFragment.DialogCallback {
        /**
         * This has an empty default, so implementers only need to supply
         * onFreeBoosterDialogClosed.
         */
        override fun onDialogDismissed() {}

        fun onFreeBoosterDialogClosed()
    }

    interface CallbacksProvider {
        fun freeBoostersOnExitDialogCallbacks(): Callback
    }
}
