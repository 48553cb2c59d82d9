/*
 * Builds the free-boosters exit dialog for the dialog system: each getInstance call creates a new
 * FreeBoostersOnExitDialog and puts the gift into its arguments under ARG_PRODUCT, the key its
 * view model reads back.
 */
package com.jalralix.threetiles.free_boosters_on_exit.dialog

import android.os.Bundle
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.inapps.model.ProductBonus
import app.dialog.DialogCreator
import app.dialog.DialogType

class FreeBoostersDialogFactory(val gift: ProductBonus) : DialogCreator(DialogType.FreeBoosters) {

    override fun getInstance(): BaseDialogFragment<*> {
        val dialog = FreeBoostersOnExitDialog()
        dialog.arguments = Bundle().apply {
            putParcelable(FreeBoostersOnExitDialog.ARG_PRODUCT, gift)
        }

        return dialog
    }
}
