package com.obnenor.gandalf.model

import ff.c_2

/**
 * Both properties are lateinit and throw if read before being set.
 */
class BadgeCreativeModel {
    @c_2("type")
    lateinit var type: String

    @c_2("info")
    lateinit var info: BadgeCreativeInfo
}
