package app.billing3

/**
 * kind 0 consumes purchases. Any other kind fills a d1.d config from the owner.
 */
class ConfigAction(
    private val owner: BillingManager,
    private val kind: kotlin.Int
) : t50.l {

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val purchases = arg as List<e1.i_2>
                // Consumed in list order. An empty list does nothing.
                for (purchase in purchases) {
                    owner.billingClient.inApps.consumePurchase(purchase)
                }
                return Unit
            }
            else -> {
                val config = arg as d1.d
                config.debug = owner.isDebugMode
                val appConfig = owner.appConfig
                config.store = appConfig.store
                config.licenseKey = appConfig.licenseKey
                return Unit
            }
        }
    }
}
