/*
 * Maps subscription status strings to states and answers whether a state is active now or involves
 * payment, active or expired.
 */
package com.obnenor.gandalf.model.config

enum class SubscriptionState(val stringValue: String) {
    INACTIVE("free"),
    ACTIVE_TRIAL("trial"),
    ACTIVE_PAID("paid"),
    EXPIRED_TRIAL("trial_cancelled"),
    EXPIRED_PAID("paid_cancelled");

    /**
     * Only the active trial and active paid states count. Both expired states return false.
     */
    fun isActive() = ACTIVE_TRIAL == this || ACTIVE_PAID == this

    /**
     * True for paid states whether active or expired, so EXPIRED_PAID is paid but not active.
     */
    fun isPaid() = ACTIVE_PAID == this || EXPIRED_PAID == this

    companion object {
        fun fromValue(value: String): SubscriptionState {
            // Strings are compared ignoring case, and unmatched ones become INACTIVE.
            return values().firstOrNull { v -> v.stringValue.equals(value, ignoreCase = true) } ?: INACTIVE
        }
    }
}
