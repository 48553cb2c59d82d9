package com.obnenor.gandalf.model

import ff.c_2

/**
 * type and info are lateinit; reading either before assignment throws.
 */
class CreativeModel {
    @c_2("type")
    lateinit var type: String

    @c_2("background")
    var background: CreativeBackground? = null

    @c_2("info")
    lateinit var info: CreativeInfo
}
