/*
 * Subscription states with their wire strings. fromValue ignores case and maps unknown strings to
 * INACTIVE.
 */
package com.talvotix.sdk.model.config

enum class SubscriptionState(val stringValue: String) {
    INACTIVE("free"),
    ACTIVE_TRIAL("trial"),
    ACTIVE_PAID("paid"),
    EXPIRED_TRIAL("trial_cancelled"),
    EXPIRED_PAID("paid_cancelled");

    /**
     * True only for the two ACTIVE states.
     */
    fun isActive(): Boolean = when (this) {
        ACTIVE_TRIAL,
        ACTIVE_PAID -> true
        else -> false
    }

    /**
     * Includes EXPIRED_PAID, so isPaid can hold when isActive does not.
     */
    fun isPaid(): Boolean = when (this) {
        ACTIVE_PAID,
        EXPIRED_PAID -> true
        else -> false
    }

    companion object {
        fun fromValue(value: String): SubscriptionState {
            return values().firstOrNull { it.stringValue.equals(value, ignoreCase = true) } ?: INACTIVE
        }
    }
}
