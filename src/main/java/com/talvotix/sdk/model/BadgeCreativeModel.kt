package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Both properties are lateinit; reading either before assignment throws.
 */
internal class BadgeCreativeModel {
	@SerializedName("type")
	lateinit var type: String

	@SerializedName("info")
	lateinit var info: BadgeCreativeInfo
}
