package com.obnenor.gandalf.model

import ff.c_2

/**
 * Annotated "period" but named count. The default lets it be built with no arguments.
 */
data class ImpressionPeriodLimit(
        @c_2("period") val count: Int? = null
)
