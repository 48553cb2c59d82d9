/*
 * Contract supplying six base URL strings, one as a property and five through getter methods.
 */
package app.config

interface EndpointConfig {
    val consentsBaseUrl: String
    fun aggregatorBaseUrl(): String
    fun analyticsBaseUrl(): String
    fun billingBaseUrl(): String
    fun cdnBaseUrl(): String
    fun saveConsentsBaseUrl(): String
}
