package com.jalralix.threetiles.consent

import androidx.annotation.Keep
import cj.c

/**
 * Both limits are nullable, so callers must handle a missing value.
 */
@Keep
data class ConsentRequestConfig(
    @c("requestAfterNDays")
    val requestAfterNDays: Int?,
    @c("maxRequestAttempts")
    val maxRequestAttempts: Int?
)
