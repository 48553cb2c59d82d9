/*
 * Builds the bonus success dialog fragment for the dialog manager, handing it the bonus and the
 * purchase flag.
 */
package purchase

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.success.BonusSuccessDialogFragment

/**
 * Opens the success dialog for [bonus]: a purchase's when [isPurchase], a reward's otherwise.
 */
class PurchaseSuccessDialog(
    private val bonus: ProductBonus,
    private val isPurchase: Boolean,
) : DialogCreator(DialogType.PurchaseSuccess) {

    override fun getInstance() = BonusSuccessDialogFragment().apply {
        // The values travel in the arguments bundle, which the fragment gets back when the system
        // recreates it.
        arguments = Bundle().apply {
            putParcelable(BonusSuccessDialogFragment.ARG_PRODUCT_BONUS, bonus)
            putBoolean(BonusSuccessDialogFragment.ARG_IS_PURCHASE, isPurchase)
        }
    }
}
