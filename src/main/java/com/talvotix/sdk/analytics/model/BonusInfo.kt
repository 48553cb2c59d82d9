/*
 * Value type holding a bonus name, quantity, final balance and an optional group.
 */
package com.talvotix.sdk.analytics.model

data class BonusInfo(
    val name: String,
    val quantity: Int,
    val finalBalance: Int,
    val group: String? = null
)
