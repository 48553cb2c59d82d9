/*
 * Gson-mapped badge content: optional text, image or animation sources, an attribute map, and
 * countdown timer settings.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeInfo {
	/**
	 * Gson sets this by reflection; if the JSON has no "tag", reading it throws an
	 * uninitialized-property error.
	 */
	@SerializedName("tag")
	lateinit var tag: String

	@SerializedName("text")
	var labelText: String? = null

	@SerializedName("image")
	var imageUrl: String? = null

	@SerializedName("lottie")
	var lottieUrl: String? = null

	@SerializedName("compressed_lottie")
	var compressedLottieUrl: String? = null

	@SerializedName("value")
	var attributes: Map<String, Any>? = null

	@SerializedName("last_minutes_timer")
	var lastMinutesTimer: Int? = null

	/**
	 * Stays false when the key is absent, since Gson builds this class through its no-argument
	 * constructor.
	 */
	@SerializedName("is_timer_hidden")
	var isTimerHidden: Boolean = false

	@SerializedName("title")
	var title: String? = null
}
