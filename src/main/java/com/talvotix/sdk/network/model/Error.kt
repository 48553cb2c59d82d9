/*
 * An error payload whose numeric code and message both stay null when absent.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class Error {

    @SerializedName("code")
    var code: Int? = null

    @SerializedName("message")
    var message: String? = null
}
