/*
 * Reads the "currency_rates" entry of the "rates" file storage and decodes it as a JSON object of
 * string rates. An empty result comes back for missing or empty content, a null Gson result, or a
 * parse failure, and only the failure is logged.
 */
package com.talvotix.sdk.currency

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.talvotix.sdk.utils.FileStorage
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2

class CurrencyRatesStorage(context: Context) : FileStorage(context, "rates", "currency_rates") {

    fun loadData(): Map<String, String> {
        val plainRates = load()
        return try {
            return if (plainRates.isNullOrEmpty()) {
                mapOf()
            } else {
                JsonUtils.instance.fromJson(plainRates, object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap()
            }
        } catch (e: Exception) {
            Logger2.instance.logError("Can't parse currency rates: $plainRates", e)
            emptyMap()
        }
    }
}
