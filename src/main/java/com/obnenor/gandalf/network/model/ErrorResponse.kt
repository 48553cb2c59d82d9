/*
 * Error reply holding a nullable error object and the request id.
 */
package com.obnenor.gandalf.network.model

import com.google.gson.annotations.SerializedName

class ErrorResponse {

    @SerializedName("error")
    var error: Error? = null

    @SerializedName("id")
    var id: String? = null

}
