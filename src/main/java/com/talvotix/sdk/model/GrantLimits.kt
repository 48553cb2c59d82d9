/*
 * Groups global, session and daily limits; any of them may be null.
 */
package com.talvotix.sdk.model

data class GrantLimits(
    val global: Int?,
    val session: Int?,
    val daily: Int?
)
