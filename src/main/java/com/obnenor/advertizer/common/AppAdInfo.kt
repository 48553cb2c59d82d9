/*
 * Immutable record of one ad: unit, format, network and revenue, plus an optional impression id
 * and placement.
 */
package com.obnenor.advertizer.common

data class AppAdInfo(
    val adUnitId: String, // ad unit id
    val adFormat: AppAdFormat,
    val networkName: String,
    val revenueValue: Double,
    val revenuePrecision: String,
    val impressionId: String?,
    val placement: String?
)
