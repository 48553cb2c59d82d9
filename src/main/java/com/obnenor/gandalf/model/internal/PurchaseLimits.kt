package com.obnenor.gandalf.model.internal

/**
 * Internal purchase limits
 */
data class PurchaseLimits (
    val excludeIfAll: Set<String>,
    val excludeIfAny: Set<String>,
    val includeIfAll: Set<String>,
    val includeIfAny: Set<String>
)
