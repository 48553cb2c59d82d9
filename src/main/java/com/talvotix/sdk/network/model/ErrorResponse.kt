package com.talvotix.sdk.network.model

import serialization.JsonField

internal class ErrorResponse {

    /**
     * A null error makes every error check on the response false.
     */
    @JsonField("error")
    var error: Error? = null

    @JsonField("id")
    var id: String? = null
}
