/*
 * Wraps a BillingManager as a one-argument function whose branch is fixed when it is built, so
 * callers must pass a purchase list or a BillingConfig to match kind.
 */
package app.billing3

import app.billing.model.Purchase2
import app.lambdas.BillingConfig

/**
 * kind 0 consumes purchases. Any other kind fills a BillingConfig from the owner.
 */
class ConfigAction(
    private val owner: BillingManager,
    private val kind: kotlin.Int
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                // A non-list argument throws ClassCastException, and an empty list consumes
                // nothing.
                val purchases = arg as List<Purchase2>
                for (purchase in purchases) {
                    owner.getBillingClient().inApps.consumePurchase(purchase)
                }
                return Unit
            }
            else -> {
                val config = arg as BillingConfig
                config.debug = owner.isDebugMode()
                val appConfig = owner.appConfig
                config.store = appConfig.store
                config.licenseKey = appConfig.licenseKey
                // Both branches return Unit, so the result carries no data.
                return Unit
            }
        }
    }
}
