package com.obnenor.gandalf.model

import ff.c_2

/**
 * Defaults are no colour, no blur and opacity 100.
 */
class CreativeBackground {
    @c_2("color")
    var color: String? = null

    @c_2("is_blurred")
    var isBlurred: Boolean = false

    @c_2("opacity")
    var opacity: Int = 100
}
