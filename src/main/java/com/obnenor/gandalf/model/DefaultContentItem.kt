package com.obnenor.gandalf.model

import ff.c_2

/**
 * Represents each element of the default content array.
 */
class DefaultContentItem {
    /**
     * All four are lateinit; reading one never assigned throws.
     */
    @c_2("type")
    lateinit var type: String

    @c_2("name")
    lateinit var name: String

    @c_2("filename")
    lateinit var filename: String

    @c_2("image")
    lateinit var image: String
}
