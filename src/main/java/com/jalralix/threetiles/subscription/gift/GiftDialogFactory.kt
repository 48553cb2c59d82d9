/*
 * Creates the subscription gift dialog for the dialog system under the SubscriptionGift type. Each
 * call returns a new dialog carrying the bonus as a Parcelable under "bonus" and the product id
 * under "ARG_PRODUCT_ID".
 */
package com.jalralix.threetiles.subscription.gift

import android.os.Bundle
import com.jalralix.threetiles.inapps.model.ProductBonus
import app.dialog.DialogCreator
import app.dialog.DialogType

class GiftDialogFactory(
    private val bonus: ProductBonus,
    private val productId: String
): DialogCreator(DialogType.SubscriptionGift) {
    override fun getInstance(): SubscriptionGiftDialog {
        return SubscriptionGiftDialog().apply {
            this.arguments = Bundle().apply {
                putParcelable("bonus", bonus)
                putString("ARG_PRODUCT_ID", productId)
            }
        }
    }
}
