/*
 * Matches a user's paying state against a campaign's audience setting; each value is read from its
 * JSON string through SerializedName.
 */
package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.config.InAppStatus
import com.obnenor.gandalf.model.config.SubscriptionState

import com.google.gson.annotations.SerializedName

enum class CampaignPayingStatus {
    @SerializedName("all_users")
    ALL_USERS,

    @SerializedName("free")
    FREE_USERS,

    @SerializedName("paying")
    PAYING_USERS;

    fun isCorresponded(
        subsStatus: SubscriptionState,
        inAppStatus: InAppStatus,
    ): Boolean {
        // Either a PURCHASED in-app status or a paid subscription is enough to count the user as
        // paying.
        val isPay = inAppStatus == InAppStatus.PURCHASED || subsStatus.isPaid()

        // For example, FREE_USERS with an unpurchased in-app status and an unpaid subscription
        // gives true, and PAYING_USERS gives false.
        return when (this) {
            ALL_USERS -> true
            FREE_USERS -> isPay.not()
            PAYING_USERS -> isPay
        }
    }
}
