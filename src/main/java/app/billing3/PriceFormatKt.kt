/*
 * Builds a US-locale currency formatter capped at two fraction digits and points it at a product's
 * currency code.
 */
package app.billing3

import app.billing.model.Product2
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import timber.log.Timber

fun createPriceNumberFormat(): NumberFormat =
    NumberFormat.getCurrencyInstance(Locale.US).apply {
        maximumFractionDigits = 2
    }

fun NumberFormat.setupCurrency(product: Product2) {
    currency = try {
        Currency.getInstance(product.currency)
    } catch (e: Exception) {
        Timber.e(e)

        // An unrecognized code falls back to the currency of the device locale.
        Currency.getInstance(Locale.getDefault())
    }
}
