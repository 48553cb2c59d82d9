/*
 * Maps a campaign's JSON audience filter to an enum and tests whether a SubscriptionState belongs
 * to that audience. Gson picks each constant by its serialized name. isCorresponded then compares
 * the state either directly or through its isActive check.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

import com.talvotix.sdk.model.config.SubscriptionState
import com.talvotix.sdk.utils.Logger2

enum class CampaignSubscriptionStatus {
    @SerializedName("all_users")
    ALL_USERS,

    @SerializedName("free_users")
    FREE_USERS,

    @SerializedName("trial")
    TRIAL,

    @SerializedName("paid")
    PAID,

    @SerializedName("trial_or_paid")
    TRIAL_OR_PAID,

    @SerializedName("trial_cancelled")
    TRIAL_CANCELLED,

    @SerializedName("paid_cancelled")
    PAID_CANCELLED,

    @SerializedName("never_subscribed")
    NEVER_SUBSCRIBED,

    UNSUPPORTED;

    /**
     * FREE_USERS and TRIAL_OR_PAID are exact complements through isActive. Every other specific
     * value needs one exact state; for example, TRIAL matches only ACTIVE_TRIAL.
     */
    fun isCorresponded(state: SubscriptionState): Boolean {
        return when (this) {
            ALL_USERS -> true
            FREE_USERS -> !state.isActive()
            PAID -> state == SubscriptionState.ACTIVE_PAID
            TRIAL -> state == SubscriptionState.ACTIVE_TRIAL
            TRIAL_OR_PAID -> state.isActive()
            TRIAL_CANCELLED -> state == SubscriptionState.EXPIRED_TRIAL
            PAID_CANCELLED -> state == SubscriptionState.EXPIRED_PAID
            NEVER_SUBSCRIBED -> state == SubscriptionState.INACTIVE
            // Logs an error on every call and never matches any state.
            UNSUPPORTED -> {
                false.also {
                    Logger2.instance.logError("Illegal campaign subscription status.")
                }
            }
        }
    }
}
