/*
 * Holds a parsed token reply, where token is read from the JSON key result.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class TokenResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("result")
    var token: String? = null
}
