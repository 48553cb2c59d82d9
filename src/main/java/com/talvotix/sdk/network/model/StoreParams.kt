/*
 * Params with no @SerializedName, so the JSON keys for model and objects follow Gson's field
 * naming.
 */
package com.talvotix.sdk.network.model

internal data class StoreParams(
    val model: String,
    val objects: List<Any>,
)
