package com.obnenor.gandalf.model

import ff.c_2

/**
 * All four fields start null, and any of them may stay unset.
 */
class Positioning {
    @c_2("to_value") var endPosition: Int? = null
    @c_2("in_list") var fixedPositions : Array<Int>? = null
    @c_2("period") var period: Int? = null
    @c_2("from_value") var startPosition: Int? = null
}
