package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

import com.talvotix.sdk.model.config.AuthorizationStatus
import com.talvotix.sdk.utils.Logger2

/**
 * Defines authorization status for campaign. It can be [ALL_USERS], [AUTHORIZED] or [UNAUTHORIZED]
 */
enum class CampaignAuthorizationStatus {
    /**
     * Campaign for both authorized and unauthorized users
     */
    @SerializedName("all_users")
    ALL_USERS,

    /**
     * Campaign for only unauthorized users
     */
    @SerializedName("unauthorized")
    UNAUTHORIZED,

    /**
     * Campaign for only authorized users
     */
    @SerializedName("authorized")
    AUTHORIZED,

    /**
     * Unlike the other constants, it has no annotation. isCorresponded logs an error for it and
     * never matches.
     */
    UNSUPPORTED;

    /**
     * returns it correspond to current [AuthorizationStatus]
     */
    fun isCorresponded(status: AuthorizationStatus): Boolean {
        // This when returns a value, so it must stay exhaustive. Any new constant needs a branch
        // here.
        return when (this) {
            ALL_USERS -> true
            // Rejected for every status, with an error logged each time.
            UNSUPPORTED -> {
                Logger2.instance.logError("Illegal campaign authorization status.")
                false
            }
            AUTHORIZED -> status == AuthorizationStatus.AUTHORIZED
            UNAUTHORIZED -> status == AuthorizationStatus.UNAUTHORIZED
        }
    }
}
