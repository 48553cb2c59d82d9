/*
 * Maps the paying-audience setting from JSON and tests whether a user falls within it.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.model.config.SubscriptionState

enum class CampaignPayingStatus {

    @SerializedName("all_users")
    ALL_USERS,

    @SerializedName("free")
    FREE_USERS,

    @SerializedName("paying")
    PAYING_USERS;

    fun isCorresponded(subsStatus: SubscriptionState, inAppStatus: InAppStatus): Boolean {
        // Either source counts: an in-app PURCHASED user matches PAYING_USERS even if the
        // subscription is unpaid.
        val isPaying = inAppStatus == InAppStatus.PURCHASED || subsStatus.isPaid()
        return when (this) {
            ALL_USERS -> true
            PAYING_USERS -> isPaying
            FREE_USERS -> !isPaying
        }
    }
}
