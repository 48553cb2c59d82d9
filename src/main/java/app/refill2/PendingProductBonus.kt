/*
 * Bundles a product bonus with its refill parameters and source as one entry in RefillBonusQueue.
 */
package app.refill2

import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus

data class PendingProductBonus(
    val bonus: ProductBonus,
    val refillParams: RefillParams,
    val source: BonusSource,
)
