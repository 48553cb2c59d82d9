/*
 * Pairs a badge resource URL with the BadgeResourceType that classifies it.
 */
package com.obnenor.gandalf.model.internal

internal data class BadgeResource(
    val type: BadgeResourceType,
    val url: String
)
