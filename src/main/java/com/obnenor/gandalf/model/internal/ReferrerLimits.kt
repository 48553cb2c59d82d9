package com.obnenor.gandalf.model.internal

/**
 * Internal referrer limits
 */
internal data class ReferrerLimits (
    val includeIds: Set<String>,
    val excludeIds: Set<String>
)
