/*
 * Shows a cancelable, header-less dialog reporting a rewarded video load failure, with a retry
 * button and a close button. RvErrorFragmentFactory builds the fragment and puts the LoadError
 * into its arguments. The dialog reads the error back lazily to pick its message text. A tap on
 * retry goes to RvErrorViewModel.
 */
package com.jalralix.threetiles.ads.rewards.retry

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import app.ads.rewards.ErrorMessages
import app.ads.rewards.LoadError
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.sound.bindClickSound
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class RvErrorDialog : Hilt_RvErrorDialog<RvErrorViewModel>(RvErrorViewModel::class) {
    companion object {
        const val TAG = "RvErrorDialog"

        private const val ARG_RV_ERROR = "ARG_RV_ERROR"

        // The error is stored as its ordinal; negative or out-of-range values mean "no error".
        private fun readRvErrorArg(dialog: RvErrorDialog): LoadError? =
            dialog.arguments?.let {
                // getInt returns -1 when the key is absent. Otherwise, if the enum has at least
                // two constants, a stored 1 maps to LoadError.values()[1].
                when (val value = it.getInt(ARG_RV_ERROR, -1)) {
                    in LoadError.values().indices -> LoadError.values()[value]
                    else -> null
                }
            }
    }

    /**
     * Lazy, so the arguments are read on first use of message rather than at construction, then
     * cached for the fragment's lifetime.
     */
    private val rvError: LoadError? by lazy { readRvErrorArg(this) }

    override val dialogHeaderType = DialogHeaderType.NO_HEADER
    override val isDialogCancelable: Boolean = true
    override val showCloseBtn = true

    override val primaryBtnTextResId: Int = R.string.tiles_rewarded_error_retry
    override val showDim: Boolean = true

    override val title: String
        get() = getString(R.string.oops)

    /**
     * Uses the generic something-went-wrong text when no error could be recovered from the
     * arguments.
     */
    override val message: String
        get() = getString(rvError?.let { ErrorMessages.getMessageResId(it) }
            ?: R.string.something_went_wrong)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tap plays the click sound and asks the view model to retry, which also closes the
        // dialog.
        bindClickSound(binding.btnCenterGreen, listener = { viewModel.retry() })

        // Only the bottom padding changes; the other sides keep the values from the layout.
        binding.dialogContent.updatePadding(
            bottom = resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
        )
    }

    class RvErrorFragmentFactory(val error: LoadError?) : DialogCreator(DialogType.RvError) {
        override fun getInstance(): BaseDialogFragment<*> =
            RvErrorDialog().apply {
                arguments = Bundle().apply {
                    // Uses the same key that readRvErrorArg reads, so both sides must change
                    // together.
                    putEnum(ARG_RV_ERROR, error)
                }
            }
    }
}
