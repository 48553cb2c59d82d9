/*
 * Replaces the controller's rates with a non-empty loaded result. An empty result leaves the
 * existing rates untouched, and a null result throws.
 */
package currency.rates

import com.talvotix.sdk.currency.CurrencyRatesController

class OverwriteRatesCallback(
    private val controller: CurrencyRatesController
) : (Map<String, String>?) -> Unit {

    override fun invoke(result: Map<String, String>?) {
        if (result!!.isNotEmpty()) {
            controller.ratesByCode.clear()
            controller.ratesByCode.putAll(result)
        }
    }
}
