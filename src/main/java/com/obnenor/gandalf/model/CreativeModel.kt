/*
 * Creative as parsed by Gson: required type and info, optional background.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class CreativeModel {
    @SerializedName("type")
    lateinit var type: String

    @SerializedName("background")
    var background: CreativeBackground? = null

    /**
     * Reading this throws if the JSON lacked info.
     */
    @SerializedName("info")
    lateinit var info: CreativeInfo
}
