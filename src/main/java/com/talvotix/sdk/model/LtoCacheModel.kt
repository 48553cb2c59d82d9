package com.talvotix.sdk.model

import androidx.annotation.Keep

import cj.c

/**
 * Built without arguments, ltoState is an empty list, never null.
 */
@Keep
internal data class LtoCacheModel(
    @c("state")
    val ltoState: List<LtoInfo> = emptyList(),
)
