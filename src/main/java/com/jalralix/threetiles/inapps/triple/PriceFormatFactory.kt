/*
 * Makes a US-locale currency formatter capped at two fraction digits, which the triple offer
 * dialog uses for prices.
 */
package com.jalralix.threetiles.inapps.triple

import java.text.NumberFormat
import java.util.Locale

internal object PriceFormatFactory : () -> NumberFormat {
    override fun invoke(): NumberFormat {
        return NumberFormat.getCurrencyInstance(Locale.US).apply {
            maximumFractionDigits = 2
        }
    }
}
