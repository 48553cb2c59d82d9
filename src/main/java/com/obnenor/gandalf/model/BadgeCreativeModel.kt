/*
 * Pairs a badge type string with its creative info for Gson parsing.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeModel {
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("info")
    lateinit var info: BadgeCreativeInfo
}
