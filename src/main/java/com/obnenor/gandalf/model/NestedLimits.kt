/*
 * Holds four optional limits, each null when that limit is not set.
 */
package com.obnenor.gandalf.model

data class NestedLimits(
    val global: Int?,
    val session: Int?,
    val daily: Int?,
    val activation: Int?
)
