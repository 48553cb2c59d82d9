package bonus

import android.os.Bundle
import app.dialog.DialogCreator
import app.dialog.DialogType
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.success.BonusSuccessDialogFragment

/**
 * Opens the bonus success dialog for [bonus], with [subTitle] as its title and [bodyText] as its
 * message when they are given.
 */
class BonusDialogFactory(
    private val bonus: ProductBonus,
    private val subTitle: String?,
    private val bodyText: String?,
) : DialogCreator(DialogType.PurchaseSuccess) {

    override fun getInstance() = BonusSuccessDialogFragment().apply {
        arguments = Bundle().apply {
            putParcelable(BonusSuccessDialogFragment.ARG_PRODUCT_BONUS, bonus)
            putString(BonusSuccessDialogFragment.ARG_TITLE, subTitle)
            putString(BonusSuccessDialogFragment.ARG_MESSAGE, bodyText)
        }
    }
}
