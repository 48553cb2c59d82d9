package com.obnenor.gandalf.network.model

import androidx.annotation.Keep
import ff.c_2

/**
 * Server response with authentication token
 * */
@Keep
class TokenResponse {
    @c_2("id")
    var id: String? = null

    /**
     * Both fields default to null, so check them before use.
     */
    @c_2("result")
    var token: String? = null
}
