/*
 * Four nullable caps (global, session, daily, activation), filled by NestedCampaign's compile
 * helpers.
 */
package com.talvotix.sdk.model

data class NestedLimits(
    val global: Int?,
    val session: Int?,
    val daily: Int?,
    val activation: Int?,
)
