/*
 * Response model in which progress comes back as a nullable string, while SaveStateParams sends
 * progress as any object.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

data class RestoreStateResponse(
    @SerializedName("progress") val progress: String?,
)
