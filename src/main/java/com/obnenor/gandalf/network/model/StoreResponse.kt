/*
 * Store reply in which "result" fills success, which stays false unless set.
 */
package com.obnenor.gandalf.network.model

import com.google.gson.annotations.SerializedName

class StoreResponse {

    @SerializedName(value = "id")
    var id: String? = null

    @SerializedName(value = "result")
    var success: Boolean = false

}
