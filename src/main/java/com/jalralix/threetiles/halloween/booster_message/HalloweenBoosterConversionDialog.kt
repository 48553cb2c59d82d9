/*
 * Shows a header-less message dialog with a title, a subtitle and one continue button, all taken
 * from string resources through requireContext(). The Halloween view model class goes to the base
 * class. After the view is created, the content's bottom padding is enlarged and a click on the
 * button closes the dialog.
 */
package com.jalralix.threetiles.halloween.booster_message

import android.os.Bundle
import android.view.View
import com.jalralix.threetiles.dialogs.DialogType
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class HalloweenBoosterConversionDialog :
    BaseConversionDialog<HalloweenBoosterConversionViewModel>(HalloweenBoosterConversionViewModel::class) {
    private val dialogType = DialogType.NO_HEADER

    override fun getDialogType() = dialogType
    override fun getTitle(): String {
        return requireContext().getString(R.string.booster_conversion_title_3tiles_tle)
    }

    override fun getMessage(): String {
        return requireContext().getString(R.string.booster_conversion_subtitle3tiles_tle)
    }

    override fun getPrimaryBtnTextResId(): Int? = R.string.success_popup_continue_3tiles

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the bottom padding changes, while the left, top and right sides keep their current
        // values.
        with(binding.dialogContent) {
            val paddingLargeDp =
                resources.getDimensionPixelSize(R.dimen.dialog_bottom_padding_large)
            setPadding(paddingLeft, paddingTop, paddingRight, paddingLargeDp)
        }

        binding.btnCenterGreen.setClickListener {
            closeDialog()
        }
    }

    companion object {
        const val TAG = "HalloweenBoosterConversionDialog"
    }
}
