package com.talvotix.sdk.network.model

import cj.c

/**
 * Both fields stay null unless set, so callers must handle absence.
 */
class TokenResponse {
    @c("id")
    var id: String? = null

    @c("result")
    var token: String? = null
}
