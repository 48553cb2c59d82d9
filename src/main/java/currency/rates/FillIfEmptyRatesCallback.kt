/*
 * Copies a non-empty loaded result into the controller's rates only while no rates are held yet. A
 * null result throws.
 */
package currency.rates

import com.talvotix.sdk.currency.CurrencyRatesController

class FillIfEmptyRatesCallback(
    private val controller: CurrencyRatesController
) : (Map<String, String>?) -> Unit {

    override fun invoke(result: Map<String, String>?) {
        if (result!!.isNotEmpty()) {
            if (controller.ratesByCode.isEmpty()) {
                controller.ratesByCode.putAll(result)
            }
        }
    }
}
