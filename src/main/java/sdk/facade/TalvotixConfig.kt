/*
 * Immutable SDK settings: only applicationName and defaultConfig are required, and the other
 * fields default to null or false.
 */
package sdk.facade

data class TalvotixConfig(
    val applicationName: String,
    val defaultConfig: String,
    val userId: String? = null,
    val enableCurrencyExchange: Boolean = false,
    val defaultCurrencyFile: String? = null,
    val syncStateFileProvider: (() -> String?)? = null,
)
