package com.talvotix.sdk.network.model

import cj.c

/**
 * Progress is typed Any?, so any object or null may go here.
 */
internal data class SaveStateParams(
    @c("progress") val progress: Any?,
    @c("weight") val weight: Int?,
)
