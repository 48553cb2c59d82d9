/*
 * User group read by Gson from strings such as "free_users", tested against a user's in-app
 * purchase status.
 */
package com.obnenor.gandalf.model

import android.util.Log

import com.obnenor.gandalf.model.config.InAppStatus
import com.obnenor.gandalf.utils.DebugFlags

import com.google.gson.annotations.SerializedName

enum class CampaignInAppStatus {

    @SerializedName("all_users")
    ALL_USERS,
    @SerializedName("free_users")
    FREE_USERS,
    @SerializedName("paying_users")
    PAYING_USERS,
    UNSUPPORTED;

    /**
     * ALL_USERS matches any status, the two other groups each match one status, and UNSUPPORTED
     * never matches.
     */
    fun isCorresponded(status: InAppStatus): Boolean {
        when (this) {
            ALL_USERS -> return true
            FREE_USERS -> if (status == InAppStatus.NEVER_PURCHASED) return true
            PAYING_USERS -> if (status == InAppStatus.PURCHASED) return true
            // Logs only when debug flags are on, then falls through to false.
            UNSUPPORTED -> if (DebugFlags.enabled) Log.e("[Gandalf]", "Illegal campaign inapp status.")
        }
        return false
    }
}
