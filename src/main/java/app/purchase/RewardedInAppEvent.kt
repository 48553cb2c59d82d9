/*
 * Holds a rewarded product's id, bonus, refill parameters and purchase-flow flag.
 */
package app.purchase

import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus

data class RewardedInAppEvent(
    val productId: String,
    val bonus: ProductBonus,
    val refillParams: RefillParams,
    val isPurchaseFlowResult: Boolean
)
