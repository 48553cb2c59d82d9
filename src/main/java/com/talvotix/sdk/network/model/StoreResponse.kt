package com.talvotix.sdk.network.model

import cj.c

/**
 * Mutable with defaults: id starts null and success starts false until assigned.
 */
internal class StoreResponse {
    @c("id")
    var id: String? = null

    @c("result")
    var success: Boolean = false
}
