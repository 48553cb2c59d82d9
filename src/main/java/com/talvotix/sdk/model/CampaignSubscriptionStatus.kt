package com.talvotix.sdk.model

import cj.c

import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.utils.Logger2

enum class CampaignSubscriptionStatus {
    @c("all_users")
    ALL_USERS,

    @c("free_users")
    FREE_USERS,

    @c("trial")
    TRIAL,

    @c("paid")
    PAID,

    @c("trial_or_paid")
    TRIAL_OR_PAID,

    @c("trial_cancelled")
    TRIAL_CANCELLED,

    @c("paid_cancelled")
    PAID_CANCELLED,

    @c("never_subscribed")
    NEVER_SUBSCRIBED,

    UNSUPPORTED;

    /**
     * True when the given subscription state falls into this audience segment. ALL_USERS accepts
     * every state.
     */
    fun isCorresponded(state: SubscriptionState): Boolean {
        return when (this) {
            ALL_USERS -> true
            FREE_USERS -> !state.isActive
            PAID -> state == SubscriptionState.ACTIVE_PAID
            TRIAL -> state == SubscriptionState.ACTIVE_TRIAL
            TRIAL_OR_PAID -> state.isActive
            TRIAL_CANCELLED -> state == SubscriptionState.EXPIRED_TRIAL
            PAID_CANCELLED -> state == SubscriptionState.EXPIRED_PAID
            NEVER_SUBSCRIBED -> state == SubscriptionState.INACTIVE
            // UNSUPPORTED never matches any state and logs an error on every check.
            UNSUPPORTED -> {
                false.also {
                    Logger2.instance.logError("Illegal campaign subscription status.")
                }
            }
        }
    }
}
