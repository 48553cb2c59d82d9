/*
 * Params sending progress as any Gson-serializable object, plus a nullable weight.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

internal data class SaveStateParams(
    @SerializedName("progress") val progress: Any?,
    @SerializedName("weight") val weight: Int?,
)
