/*
 * Request params holding a single nullable weight under the "weight" key.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

internal data class RestoreStateParams(
    @SerializedName("weight") val weight: Int?,
)
