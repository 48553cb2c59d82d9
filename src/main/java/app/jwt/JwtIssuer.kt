/*
 * Issuer object nested in a JWT payload, mapped by Gson from JSON keys that differ from the
 * property names, such as "id" to clientId.
 */
package app.jwt

import com.google.gson.annotations.SerializedName

internal data class JwtIssuer(
    @SerializedName("id") val clientId: String?,
    @SerializedName("app_name") val appName: String?,
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("device_name") val deviceName: String?,
    @SerializedName("device_version") val deviceVersion: String?,
    @SerializedName("sdk_version") val sdkVersion: String?,
    @SerializedName("common_client_id") val commonClientId: String?
)
