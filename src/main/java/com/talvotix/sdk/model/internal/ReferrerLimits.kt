/*
 * Allow and deny sets of referrer IDs; an empty set adds no condition.
 */
package com.talvotix.sdk.model.internal

data class ReferrerLimits(
    val includeIds: Set<String>,
    val excludeIds: Set<String>
)
