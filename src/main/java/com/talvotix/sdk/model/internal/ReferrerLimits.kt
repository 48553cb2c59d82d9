package com.talvotix.sdk.model.internal

/**
 * An empty set imposes no restriction on the referrer id.
 */
internal data class ReferrerLimits(
    val includeIds: Set<String>,
    val excludeIds: Set<String>
)
