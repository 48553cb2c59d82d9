package com.talvotix.sdk.network.model

import cj.c

/**
 * Holds only the SDK version string, which is required and non-null.
 */
internal data class ReissueParams(
    @c("sdkVersion") val sdkVersion: String
)
