package com.talvotix.sdk.network.model

import cj.c

/**
 * Progress is nullable; readers must handle a response carrying no progress.
 */
internal data class RestoreStateResponse(
    @c("progress") val progress: String?,
)
