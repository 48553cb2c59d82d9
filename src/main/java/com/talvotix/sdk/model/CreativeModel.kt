/*
 * Holds a creative read by Gson: a required type plus optional info and background, null when
 * absent from JSON.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class CreativeModel {

    /** Creative type */
    @SerializedName("type")
    lateinit var type: String

    /** Creative information */
    @SerializedName("info")
    var info: CreativeInfo? = null

    /** Background settings */
    @SerializedName("background")
    var background: CreativeBackground? = null
}
