/*
 * Creates the dialog for DialogType.IxreRio and puts the product bonus and refill host into its
 * argument bundle under the keys "ARG_BONUS" and "refill_host"; each call builds a new dialog
 * instance.
 */
package app.ixrerio

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.purchase.RefillHost
import com.jalralix.threetiles.ixrerio.gift.view.IxreRioDialog
import com.jalralix.threetiles.inapps.model.ProductBonus

class IxreRioDialogProvider(
    private val bonus: ProductBonus,
    private val refillHost: RefillHost,
) : DialogCreator(DialogType.IxreRio) {

    override fun getInstance(): IxreRioDialog {
        return IxreRioDialog().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_BONUS", bonus)
                putEnum("refill_host", refillHost)
            }
        }
    }
}
