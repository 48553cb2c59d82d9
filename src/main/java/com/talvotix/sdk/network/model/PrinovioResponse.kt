/*
 * A generic response envelope whose result has type T, along with an id.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class PrinovioResponse<T> {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("result")
    var result: T? = null
}
