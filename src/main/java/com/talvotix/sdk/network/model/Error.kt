package com.talvotix.sdk.network.model

import serialization.JsonField

internal class Error {

    /**
     * Nullable; a null code matches none of the token error checks.
     */
    @JsonField("code")
    var code: Int? = null

    @JsonField("message")
    var message: String? = null
}
