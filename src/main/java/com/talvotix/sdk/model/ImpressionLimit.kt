package com.talvotix.sdk.model

import serialization.JsonName

class ImpressionLimit {
    @JsonName("global")
    var globalLimit: Int? = null

    /**
     * Read from the JSON key "daily", or "day" when that appears instead.
     */
    @JsonName(value = "daily", alternate = ["day"])
    var dailyLimit: Int? = null

    @JsonName("session")
    var sessionLimit: Int? = null

    @JsonName("period_limit")
    var periodLimit: Int? = null

    @JsonName("period")
    var periodInMinutes: Long? = null
}
