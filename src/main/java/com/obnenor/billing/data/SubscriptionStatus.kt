package com.obnenor.billing.data

import app.billing.model.Purchase2

/**
 * Result of a subscription check: the state, and the purchase with its info while one is held.
 */
data class SubscriptionStatus(
    val state: State,
    val purchase: Purchase2?,
    val info: SubscriptionInfo?,
) {
    val isSubscribed: Boolean
        get() = state == State.ActivePaid || state == State.ActiveTrial

    val isTrial: Boolean
        get() = state == State.ActiveTrial

    /**
     * The id is what the store keeps between launches.
     */
    enum class State(val id: Int) {
        Inactive(0),
        ActiveTrial(1),
        ActivePaid(2),
        ExpiredTrial(3),
        ExpiredPaid(4);

        companion object {
            fun findById(id: Int?): State? = entries.firstOrNull { it.id == id }
        }
    }
}
