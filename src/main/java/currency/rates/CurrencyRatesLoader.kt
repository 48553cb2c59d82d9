/*
 * Loads currency rates as a map from code to rate string. A task type selects the source: saved
 * storage, a bundled asset, or a remote file fetched with a conditional request. As a Callable, it
 * runs on whatever thread the caller picks, and the remote path blocks on the network. A missing
 * asset, an unchanged remote file and failed remote responses all yield an empty map.
 */
package currency.rates

import app.campaign.loadStringFromFile
import com.talvotix.sdk.currency.CurrencyRatesController
import com.talvotix.sdk.utils.Logger2
import okhttp3.Request
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.Callable

class CurrencyRatesLoader(
    private val controller: CurrencyRatesController,
    private val taskType: Int
) : Callable<Map<String, String>> {

    // 0: stored rates, 1: bundled asset file, anything else: remote file
    override fun call(): Map<String, String> {
        return when (taskType) {
            0 -> {
                loadFromStorage()
            }
            1 -> {
                loadAssetFallback()
            }
            else -> {
                loadFromApi()
            }
        }
    }

    private fun loadFromStorage(): Map<String, String> {
        return controller.storage.value.loadData()
    }

    private fun loadAssetFallback(): Map<String, String> {
        val jsonStr = controller.appContext.assets.loadStringFromFile(
            controller.defaultFilePath!!
        )
        return if (jsonStr != null) {
            // Content that fails to parse yields an empty map.
            CurrencyRatesController.parseRates(jsonStr) ?: emptyMap()
        } else {
            emptyMap()
        }
    }

    private fun loadFromApi(): Map<String, String> {
        val prefs = controller.prefs

        try {
            val etag = prefs.currencyRatesEtag ?: ""

            val request: Request = Request.Builder()
                .url("https://cdn.example/media/remote-constant/currency-rates.json")
                .addHeader("If-None-Match", etag)
                .addHeader("Cache-Control", "no-store")
                .build()
            val response = controller.httpClient.newCall(request).execute()

            // 304 — данные не изменились, кэш валиден.
            if (response.code == 304) {
                response.close()
                return emptyMap()
            }

            if (!response.isSuccessful) {
                response.close()
                return emptyMap()
            }

            val body = response.body ?: run { response.close(); return emptyMap() }
            val stream = body.byteStream() ?: return emptyMap()
            val reader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8 * 1024)
            val text = reader.use { it.readText() }
            val ratesMap = CurrencyRatesController.parseRates(text)

            // The rates are saved before the ETag is recorded, so a later 304 response can rely on
            // the stored copy.
            controller.storage.value.saveObject(ratesMap)

            // Keeps the new ETag for the next If-None-Match header. If the header is absent, the
            // stored value becomes null.
            prefs.currencyRatesEtag = response.header("ETag")

            return ratesMap ?: emptyMap()
        } catch (t: Throwable) {
            // Any throwable, including network errors, is logged, and the method falls through to
            // the empty result.
            Logger2.logError("Error while download remote currency file.", t)
        }
        return emptyMap()
    }
}
