/*
 * Dialog with no header and no close button whose body is the dialog_ad_loading_content layout,
 * backed by StubDialogViewModel.
 */
package com.jalralix.threetiles.ads

import core.ui.dialog.model.DialogType
import com.jalralix.threetiles.dialogs.StubDialogViewModel
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class AdLoadingDialog : Hilt_AdLoadingDialog<StubDialogViewModel>(StubDialogViewModel::class) {

    override val showCloseBtn: Boolean = false
    override val dialogType: DialogType = DialogType.NO_HEADER

    companion object {
        /**
         * Fixed name shared by every instance, for code that shows or looks up this dialog.
         */
        const val TAG = "AdLoadingDialog"
    }

    override val contentLayoutId: Int = R.layout.dialog_ad_loading_content
}
