/*
 * Passes the product bonus into the robbery-loose dialog, building a new fragment on each
 * getInstance call.
 */
package com.jalralix.threetiles.wheel.robbery.loose

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import com.jalralix.threetiles.inapps.model.ProductBonus

class RobberyLooseDialogParams(
    @JvmField val product: ProductBonus
) : DialogCreator(DialogType.RobberyLoose) {

    override fun getInstance() = RobberyLooseDialogFragment().apply {
        arguments = Bundle().apply {
            // This key must match the one the view model reads, or its lazy product lookup throws.
            putParcelable("ARG_PRODUCT", product)
        }
    }

}
