/*
 * Gson wrapper for LtoInfo entries under the JSON key state, defaulting to empty.
 */
package com.talvotix.sdk.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class LtoCacheModel(
    @SerializedName("state")
    val ltoState: List<LtoInfo> = emptyList(),
)
