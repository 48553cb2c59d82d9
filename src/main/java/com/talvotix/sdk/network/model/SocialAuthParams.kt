/*
 * The Kotlin names providerType and providerId differ from the JSON keys "type" and "id".
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

data class SocialAuthParams(
    @SerializedName("type") val providerType: String,
    @SerializedName("id") val providerId: String,
)
