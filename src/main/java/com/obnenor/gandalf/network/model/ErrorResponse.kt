package com.obnenor.gandalf.network.model

import ff.SerializedName

class ErrorResponse {

    /**
     * Stays null when the reply has no error key; callers must null-check.
     */
    @SerializedName("error")
    var error: Error? = null

    @SerializedName("id")
    var id: String? = null

}
