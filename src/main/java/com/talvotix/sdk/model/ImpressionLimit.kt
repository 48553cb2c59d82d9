/*
 * Gson-mapped impression caps; a field stays null when its key is absent.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class ImpressionLimit {
    @SerializedName("global")
    var globalLimit: Int? = null

    /**
     * Gson reads either "daily" or "day" into this field.
     */
    @SerializedName(value = "daily", alternate = ["day"])
    var dailyLimit: Int? = null

    @SerializedName("session")
    var sessionLimit: Int? = null

    @SerializedName("period_limit")
    var periodLimit: Int? = null

    @SerializedName("period")
    var periodInMinutes: Long? = null
}
