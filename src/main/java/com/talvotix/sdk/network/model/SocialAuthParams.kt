package com.talvotix.sdk.network.model

import cj.c

/**
 * Property names differ from their annotated strings, type and id.
 */
internal data class SocialAuthParams(
    @c("type") val providerType: String,
    @c("id") val providerId: String,
)
