/*
 * Gson-mapped badge: a type string plus its content.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeModel {
	@SerializedName("type")
	lateinit var type: String

	@SerializedName("info")
	lateinit var info: BadgeCreativeInfo
}
