/*
 * Holds a parsed purchase verification reply; fields stay null when their keys are absent.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

class VerifyPurchaseResponse {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("result")
    var result: String? = null
}
