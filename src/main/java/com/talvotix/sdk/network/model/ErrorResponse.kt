/*
 * An error envelope that pairs an optional Error with the id of the response.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class ErrorResponse {

    @SerializedName("error")
    var error: Error? = null

    @SerializedName("id")
    var id: String? = null
}
