/*
 * Defines the closed set of ad errors, each pairing a numeric code with a fixed message. Each
 * subclass has a default errorCode that can be overridden and that feeds the base code. Custom
 * carries any code and message given to it.
 */
package io.oblatec.internal.error

internal sealed class AdError2(
    val code: Int,
    val message: String,
) {
    data class Custom(
        val errorCode: Int,
        val errorMessage: String,
    ) : AdError2(code = errorCode, message = errorMessage)

    /**
     * Code 0 means "no error": BannerWebView skips reporting an error whose code is 0, and a
     * stored 0 means nothing has been recorded yet.
     */
    data class NoError(val errorCode: Int = 0) : AdError2(code = errorCode, message = "Unknown error")

    data class Timeout(val errorCode: Int = 8_013) : AdError2(code = errorCode, "Timeout")

    data class NoSuitableAdSize(val errorCode: Int = 8_011) : AdError2(code = errorCode, "No suitable ad size")

    data class NoAds(val errorCode: Int = 8_010) : AdError2(code = errorCode, "No ads")

    data class ViewSizeNotSet(val errorCode: Int = 8_012) : AdError2(code = errorCode, "Ad size not set")

    data class NoInventory(val errorCode: Int = 8_004) : AdError2(code = errorCode, "No ad inventory")

    data class Unknown(val errorCode: Int = 8_003) : AdError2(code = errorCode, "Unknown")

    data class LoadAfterRelease(val errorCode: Int = 8_006) : AdError2(code = errorCode, "Load called after released")

    data class NetworkNotAvailable(val errorCode: Int = 8_054) : AdError2(code = errorCode, "Network not available")

    data class UnknownHost(val errorCode: Int = 8_001) : AdError2(code = errorCode, "Unknown host")
}
