package com.talvotix.sdk.model

import serialization.JsonName

/**
 * The count field maps to JSON key "period"; null when absent.
 */
data class ImpressionPeriodLimit(
    @JsonName("period") val count: Int? = null,
)
