/*
 * Decides whether a campaign's in-app audience includes a user with the given InAppStatus; Gson
 * reads the first three values from their snake_case names.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName
import com.talvotix.sdk.model.config.InAppStatus
import com.talvotix.sdk.utils.Logger2

enum class CampaignInAppStatus {
	@SerializedName("all_users") ALL_USERS,
	@SerializedName("free_users") FREE_USERS,
	@SerializedName("paying_users") PAYING_USERS,

	UNSUPPORTED;

	fun isCorresponded(status: InAppStatus): Boolean {
		return when (this) {
			ALL_USERS -> true
			FREE_USERS -> status == InAppStatus.NEVER_PURCHASED
			PAYING_USERS -> status == InAppStatus.PURCHASED
			// Logs an error and matches nobody.
			UNSUPPORTED -> {
				Logger2.instance.logError("Illegal campaign inapp status.")
				false
			}
		}
	}
}
