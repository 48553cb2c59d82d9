/*
 * Gson fills this mutable response model from the JSON keys "id" and "result".
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class StoreResponse {
    @SerializedName("id")
    var id: String? = null

    /**
     * The "result" key maps to success, which stays false when the key is absent.
     */
    @SerializedName("result")
    var success: Boolean = false
}
