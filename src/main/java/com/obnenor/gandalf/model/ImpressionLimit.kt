package com.obnenor.gandalf.model

import ff.c_2

class ImpressionLimit {
    @c_2("period")
    var periodInMinutes: Long? = null

    @c_2("period_limit")
    var periodLimit: Int? = null

    @c_2("global")
    var globalLimit: Int? = null

    @c_2("session")
    var sessionLimit: Int? = null

    /**
     * Two names are listed: "daily" and, as alternate, "day".
     */
    @c_2(value = "daily", alternate = ["day"])
    var dailyLimit: Int? = null
}
