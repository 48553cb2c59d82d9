/*
 * Converts an amount in a named currency by dividing it by a rate held as a string, looked up
 * first in ratesByCode and then in fallbackRates. init starts up to three independent background
 * loads of CurrencyRatesLoader (modes 0, 1 and 2) on the io scheduler, each delivering its map on
 * the main thread to a different callback that receives this controller. The loads run
 * concurrently, so the order in which their callbacks fire is not fixed here. parseRates is the
 * shared JSON-to-map helper.
 */
package com.talvotix.sdk.currency

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.utils.JsonUtils
import com.talvotix.sdk.utils.Logger2
import currency.rates.CurrencyRatesLoader
import currency.rates.FillIfEmptyRatesCallback
import currency.rates.OverwriteRatesCallback
import currency.rates.ReplaceAllRatesCallback
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import java.util.TreeMap

class CurrencyRatesController(
    context: Context,
    internal val httpClient: OkHttpClient,
    internal val prefs: GeneralStorage,
    internal val enabled: Boolean,
    internal val defaultFilePath: String?,
) {
    companion object {
        /**
         * Yields an empty map both when Gson returns null and when parsing throws; only the
         * exception path logs the raw data.
         */
        internal fun parseRates(data: String): Map<String, String> {
            return try {
                val ratesTypeToken = object : TypeToken<Map<String, String>>() {}.type
                JsonUtils.instance.fromJson(data, ratesTypeToken) ?: emptyMap()
            } catch (e: Exception) {
                Logger2.instance.logError("Can't parse currency rates: $data", e)
                emptyMap()
            }
        }
    }

    internal val appContext = context
    /**
     * CurrencyRatesStorage is created only when this Lazy is first read.
     */
    internal val storage: Lazy<CurrencyRatesStorage> = lazy { CurrencyRatesStorage(appContext) }

    /**
     * Case-insensitive ordering lets "usd" and "USD" resolve to the same entry in both maps.
     */
    internal val ratesByCode = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
    internal val fallbackRates = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    fun exchange(currency: String, value: Double): Double? {
        // A code present in ratesByCode always wins; fallbackRates is consulted only when it is
        // missing there.
        val currencyRate = ratesByCode[currency] ?: fallbackRates[currency]
        val logger = Logger2.instance

        if (currencyRate == null) {
            logger.logError("Can't find currency rate for $currency")
            return null
        }
        logger.log("Currency rate for $currency is $currencyRate")

        val rate = try {
            currencyRate.toDouble()
        } catch (e: NumberFormatException) {
            logger.logError("Currency rate for $currency has incorrect number format: $currencyRate}")
            return null
        }

        // Zero or negative rates are rejected before dividing; for example value 10.0 with rate
        // "2.5" returns 4.0.
        return if (rate <= 0.0) {
            logger.logError("Currency rate for $currency has incorrect value: $rate")
            null
        } else {
            value / rate
        }
    }

    /**
     * When disabled, no load starts and lookups use whatever the maps already hold.
     */
    fun init() {
        if (!enabled) {
            return
        }

        Single.fromCallable(CurrencyRatesLoader(this, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = FillIfEmptyRatesCallback(this))

        // The mode 1 load runs only when a default file path was supplied.
        if (defaultFilePath != null) {
            Single.fromCallable(CurrencyRatesLoader(this, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = ReplaceAllRatesCallback(this))
        }

        Single.fromCallable(CurrencyRatesLoader(this, 2))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = OverwriteRatesCallback(this))
    }
}
