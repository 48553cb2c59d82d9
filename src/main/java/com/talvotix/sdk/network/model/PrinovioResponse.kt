package com.talvotix.sdk.network.model

import serialization.JsonField

/**
 * Both fields start null; result holds the payload of type T.
 */
internal class PrinovioResponse<T> {

    @JsonField("id")
    var id: String? = null

    @JsonField("result")
    var result: T? = null
}
