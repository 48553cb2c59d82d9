/*
 * Shows a generic "something went wrong" dialog that has no header or close button but can be
 * dismissed by cancelling. Its texts come from string resources. The single OK button closes it
 * through the view model with a click sound. Once the view exists, the content area gets a fixed
 * bottom padding. Args is how the dialog is requested: it tags the request as
 * DialogType.SimpleError and builds a fresh fragment when asked.
 */
package com.jalralix.threetiles.dialogs.error

import android.os.Bundle
import android.view.View
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.sound.bindClickSound
import com.jalralix.threetiles.R
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.StubDialogViewModel
import com.jalralix.threetiles.dialogs.DialogHeaderType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SimpleErrorDialog : Hilt_SimpleErrorDialog<StubDialogViewModel>(StubDialogViewModel::class) {

    override val dialogHeaderType = DialogHeaderType.NO_HEADER

    override val isDialogCancelable = true

    override val showCloseBtn = false

    /**
     * Both texts are getters, so resources are read at each access rather than at construction,
     * since a fragment can only read resources once it is attached.
     */
    override val title: String get() = this.resources.getString(R.string.dialog_title_something_went_wrong)
    override val message: String get() = this.resources.getString(R.string.error_sync_message)

    override val primaryBtnTextResId = R.string.popup_btn_ok

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickSound(binding.btnCenterGreen) {
            viewModel.close()
        }

        // Only the bottom padding is replaced; the current left, top and right padding are passed
        // back unchanged.
        with(binding.dialogContent) {
            val paddingBottom = resources.getDimensionPixelSize(R.dimen.simple_error_dialog_margin_bottom)
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }

    enum class ErrorType {
        General,
        NoInternet
    }

    /**
     * errorType defaults to General when the caller gives none.
     */
    class Args(val errorType: ErrorType = ErrorType.General) : DialogCreator(DialogType.SimpleError) {
        override fun getInstance(): BaseDialogFragment<*> = SimpleErrorDialog()
    }

    companion object {
        const val TAG = "SimpleErrorDialog"
    }
}
