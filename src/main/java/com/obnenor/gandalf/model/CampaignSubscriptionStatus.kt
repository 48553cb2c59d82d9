/*
 * Turns the subscription filter a campaign declares in JSON into a test against the user's current
 * SubscriptionState. Gson chooses the constant from its serialized name, and isCorresponded then
 * decides whether a user in a given state matches that filter.
 */
package com.obnenor.gandalf.model

import android.util.Log
import com.obnenor.gandalf.model.config.SubscriptionState
import com.obnenor.gandalf.utils.DebugFlags
import com.google.gson.annotations.SerializedName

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

    /**
     * Has no serialized name and matches no state, so a campaign carrying it reaches no user.
     */
    UNSUPPORTED;

    /**
     * FREE_USERS and TRIAL_OR_PAID both split on isActive, so every state matches exactly one of
     * them; the other filters compare against one exact state.
     */
    fun isCorresponded(state: SubscriptionState): Boolean = when (this) {
        FREE_USERS -> !state.isActive()
        TRIAL -> state == SubscriptionState.ACTIVE_TRIAL
        PAID -> state == SubscriptionState.ACTIVE_PAID
        TRIAL_OR_PAID -> state.isActive()
        TRIAL_CANCELLED -> state == SubscriptionState.EXPIRED_TRIAL
        PAID_CANCELLED -> state == SubscriptionState.EXPIRED_PAID
        NEVER_SUBSCRIBED -> state == SubscriptionState.INACTIVE
        ALL_USERS -> true
        UNSUPPORTED -> false.also {
            // Only logged when debug logging is enabled
            when (DebugFlags.isDebug) {
                true -> Log.e("[Gandalf]", "Illegal campaign subscription status.")
            }
        }
    }
}
