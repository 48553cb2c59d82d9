/*
 * Request params carrying only the SDK version, under the "sdkVersion" key.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

internal data class ReissueParams(
    @SerializedName("sdkVersion") val sdkVersion: String
)
