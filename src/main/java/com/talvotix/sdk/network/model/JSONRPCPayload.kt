package com.talvotix.sdk.network.model

import cj.c

/**
 * The version defaults to "2.0"; params stays null unless a caller supplies them.
 */
internal class JSONRPCPayload(
    @c("id") val id: String,
    @c("method") val method: String,
    @c("params") val params: Any? = null,
    @c("jsonrpc") val version: String = "2.0",
)
