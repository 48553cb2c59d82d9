/*
 * Builds the loading dialog and passes the optional product to it in the arguments Bundle.
 */
package com.jalralix.threetiles.ads.rewards.loading

import android.os.Bundle
import com.jalralix.threetiles.inapps.model.RewardedProduct
import app.dialog.DialogCreator
import app.dialog.DialogType

class RvLoadingDialogFactory(@JvmField val product: RewardedProduct?) : DialogCreator(DialogType.RvLoading) {

    override fun getInstance(): RvLoadingDialog = RvLoadingDialog().apply {
        arguments = Bundle().apply {
            putParcelable(RvLoadingDialog.ARG_PRODUCT, product)
        }
    }
}
