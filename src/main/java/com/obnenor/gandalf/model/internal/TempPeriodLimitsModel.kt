package com.obnenor.gandalf.model.internal

/**
 * limitId: Long - limit id
 * impressionsPerPeriod: Int - limit of showing creative per period
 */
internal data class TempPeriodLimitsModel(val limitId: Long, val impressionsPerPeriod: Int)
