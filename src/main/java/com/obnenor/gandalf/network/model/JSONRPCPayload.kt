/*
 * JSON-RPC request envelope with an id, a method name, optional Params, and a jsonrpc version
 * defaulting to "2.0".
 */
package com.obnenor.gandalf.network.model

import com.google.gson.annotations.SerializedName

internal class JSONRPCPayload(
    @SerializedName(value = "id") val id: String,
    @SerializedName(value = "method") val method: String,
    @SerializedName(value = "params") val params: Params? = null,
    @SerializedName(value = "jsonrpc") val version: String = "2.0"
)
