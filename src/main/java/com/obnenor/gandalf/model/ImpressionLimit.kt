/*
 * Gson-mapped impression caps per period, overall, per session and per day; unset ones stay null.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class ImpressionLimit {
    @SerializedName("period")
    var periodInMinutes: Long? = null

    @SerializedName("period_limit")
    var periodLimit: Int? = null

    @SerializedName("global")
    var globalLimit: Int? = null

    @SerializedName("session")
    var sessionLimit: Int? = null

    /**
     * Also accepts the JSON key day when deserializing.
     */
    @SerializedName(value = "daily", alternate = ["day"])
    var dailyLimit: Int? = null
}
