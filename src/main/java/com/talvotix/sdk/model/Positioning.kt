package com.talvotix.sdk.model

import cj.c

/**
 * Every field is nullable and starts null, so unset values stay null.
 */
internal class Positioning {
    @c("period")
    var period: Int? = null

    @c("from_value")
    var startPosition: Int? = null

    @c("to_value")
    var endPosition: Int? = null

    @c("in_list")
    var fixedPositions: Array<Int>? = null
}
