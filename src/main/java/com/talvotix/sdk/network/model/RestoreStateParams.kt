package com.talvotix.sdk.network.model

import cj.c

/**
 * Weight is nullable, so callers may build this without a weight value.
 */
internal data class RestoreStateParams(
    @c("weight") val weight: Int?,
)
