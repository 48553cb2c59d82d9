/*
 * Converts raw integer error codes into AdError2 values. getError recognises 0 and the 8_0xx
 * codes, and webViewToAdError recognises two WebView constants. Any other code becomes Custom,
 * which keeps the original number.
 */
package io.oblatec.internal.error

import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT

internal class AdErrorMapper {
    fun getError(errorCode: Int): AdError2 {
        return when (errorCode) {
            0 -> AdError2.NoError()
            8_001 -> AdError2.UnknownHost()
            8_003 -> AdError2.Unknown()
            8_004 -> AdError2.NoInventory()
            8_006 -> AdError2.LoadAfterRelease()
            8_010 -> AdError2.NoAds()
            8_011 -> AdError2.NoSuitableAdSize()
            8_012 -> AdError2.ViewSizeNotSet()
            8_013 -> AdError2.Timeout()
            8_054 -> AdError2.NetworkNotAvailable()
            else -> AdError2.Custom(errorCode = errorCode, errorMessage = "Unknown error")
        }
    }

    /**
     * WebView constants are translated into the codes used here; for example, ERROR_HOST_LOOKUP
     * (-2) becomes UnknownHost with code 8_001.
     */
    fun webViewToAdError(webViewError: Int): AdError2 {
        return when (webViewError) {
            ERROR_TIMEOUT -> AdError2.Timeout()
            ERROR_HOST_LOOKUP -> AdError2.UnknownHost()
            else -> AdError2.Custom(errorCode = webViewError, errorMessage = "Unknown error")
        }
    }
}
