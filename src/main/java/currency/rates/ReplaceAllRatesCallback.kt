/*
 * Replaces the fallback rates with the given data. Clearing happens first, so empty data leaves
 * them empty.
 */
package currency.rates

import com.talvotix.sdk.currency.CurrencyRatesController

class ReplaceAllRatesCallback(
    private val controller: CurrencyRatesController
) : (Map<String, String>?) -> Unit {

    override fun invoke(data: Map<String, String>?) {
        controller.fallbackRates.clear()
        controller.fallbackRates.putAll(data!!)
    }
}
