package com.talvotix.sdk.network.model

import cj.c

/**
 * The result stays null when unset; success treats that as failure.
 */
class VerifyPurchaseResponse {
    @c("id")
    var id: String? = null

    @c("result")
    var result: String? = null
}
