package app.billing3

import app.billing.model.Product2
import app.gamestate.GameStateStorage
import app.levels.Level
import com.jalralix.threetiles.inapps.model.ProductInfo

/**
 * Runs one of two fixed jobs chosen by taskId. payload and target must have the types that branch
 * casts to, or run() throws ClassCastException.
 */
class BackgroundTask(
    val taskId: kotlin.Int,
    val payload: Any?,
    val target: Any?
) : Runnable {

    /**
     * Always builds job 0, which saves the prices of the given in-app products.
     */
    constructor(manager: BillingManager, inapps: List<Product2>) : this(0, inapps, manager)

    override fun run() {
        when (taskId) {
            0 -> {
                val payload = (payload as List<Product2>)
                val target = (target as BillingManager)
                val result2 = payload.map {
                    ProductInfo(
                        it.id,
                        it.price,
                        it.priceMicros,
                        it.currency
                    )
                }
                target.productRepository.saveProductInfo(result2)
                Unit
            }
            9 -> {
                val target2 = (target as Level)
                val payload = (payload as GameStateStorage)
                val file = payload.fileFor(target2)
                // The file is deleted only if it exists, so a missing file is not an error.
                if (file.exists()) {
                    file.delete()
                }
                Unit
            }
        }
    }
}
