/*
 * Maps a campaign's audience setting from JSON and checks it against the user's
 * AuthorizationStatus.
 */
package com.obnenor.gandalf.model

import android.util.Log
import com.obnenor.gandalf.model.config.AuthorizationStatus
import com.obnenor.gandalf.utils.DebugFlags
import com.google.gson.annotations.SerializedName

enum class CampaignAuthorizationStatus {
    @SerializedName("all_users")
    ALL_USERS,

    @SerializedName("unauthorized")
    UNAUTHORIZED,

    @SerializedName("authorized")
    AUTHORIZED,

    UNSUPPORTED;

    /**
     * Example: AUTHORIZED matches only AuthorizationStatus.AUTHORIZED, while ALL_USERS matches any
     * status.
     */
    fun isCorresponded(status: AuthorizationStatus): Boolean = when (this) {
        ALL_USERS -> true
        AUTHORIZED -> status == AuthorizationStatus.AUTHORIZED
        UNAUTHORIZED -> status == AuthorizationStatus.UNAUTHORIZED

        // Never matches; the error is logged only when DebugFlags.isDebug is set.
        UNSUPPORTED -> {
            if (DebugFlags.isDebug) Log.e("[Gandalf]", "Illegal campaign authorization status.")
            false
        }
    }
}
