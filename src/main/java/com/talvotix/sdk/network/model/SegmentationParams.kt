package com.talvotix.sdk.network.model

import cj.c

/**
 * Launch time appears twice: launchDate as text and launchAt as a Long.
 */
internal data class SegmentationParams(
    @c("lang") val lang: String,
    @c("country") val country: String,
    @c("launchDate") val launchDate: String,
    @c("launchAt") val launchAt: Long,
    @c("newUser") val newUser: Boolean,
    @c("orientation") val orientation: String,
)
