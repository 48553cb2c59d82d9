/*
 * Gson-mapped server reply; each field stays null when its JSON key is absent.
 */
package com.obnenor.gandalf.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Server response with authentication token
 * */
@Keep
class TokenResponse {
    @SerializedName("id")
    var id: String? = null

    /**
     * Holds the auth token despite the JSON name.
     */
    @SerializedName("result")
    var token: String? = null
}
