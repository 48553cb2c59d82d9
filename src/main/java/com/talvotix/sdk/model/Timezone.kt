package com.talvotix.sdk.model

import cj.c

/**
 * Each constant's annotation string matches the constant's own name.
 */
internal enum class Timezone { @c("UTC") UTC, @c("CLIENT") CLIENT }
