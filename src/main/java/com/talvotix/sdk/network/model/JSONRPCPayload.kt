/*
 * Gson serializes this JSON-RPC request envelope, with params optional and "jsonrpc" defaulting to
 * "2.0".
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class JSONRPCPayload(
    @SerializedName("id") val id: String,
    @SerializedName("method") val method: String,
    @SerializedName("params") val params: Any? = null,
    @SerializedName("jsonrpc") val version: String = "2.0",
)
