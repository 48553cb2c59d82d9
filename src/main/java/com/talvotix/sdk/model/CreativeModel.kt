package com.talvotix.sdk.model

import json.JsonName

/**
 * Reading type before assignment throws; info and background may stay null.
 */
class CreativeModel {

    /** Creative type */
    @JsonName("type")
    lateinit var type: String

    /** Creative information */
    @JsonName("info")
    var info: CreativeInfo? = null

    /** Background settings */
    @JsonName("background")
    var background: CreativeBackground? = null
}
