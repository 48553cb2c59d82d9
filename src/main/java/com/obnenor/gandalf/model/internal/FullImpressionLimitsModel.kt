/*
 * Immutable value holding impression limits (global, session, daily and per-period) plus a list of
 * temporary period limits; every scalar limit is nullable, so any of them may be absent.
 */
package com.obnenor.gandalf.model.internal

internal data class FullImpressionLimitsModel(
    val globalLimit: Int?,
    val sessionLimit: Int?,
    val dailyLimit: Int?,
    val periodLimit: Int?,
    val periodMinutes: Long?,
    val tempLimits: List<TempPeriodLimitsModel>
)
