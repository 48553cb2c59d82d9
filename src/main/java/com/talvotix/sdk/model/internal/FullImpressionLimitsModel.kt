/*
 * Groups optional impression caps with a list of temporary period limits.
 */
package com.talvotix.sdk.model.internal

/**
 * Data-class equality compares all six properties, the list included.
 */
data class FullImpressionLimitsModel(
    val globalLimit: Int?,
    val sessionLimit: Int?,
    val dailyLimit: Int?,
    val periodLimit: Int?,
    val periodMinutes: Long?,
    val tempLimits: List<TempPeriodLimitsModel>
)
