package com.talvotix.sdk.model

import cj.c

internal class BadgeCreativeInfo {
	/**
	 * Lateinit, so reading tag before it is assigned throws.
	 */
	@c("tag")
	lateinit var tag: String

	@c("text")
	var labelText: String? = null

	@c("image")
	var imageUrl: String? = null

	@c("lottie")
	var lottieUrl: String? = null

	@c("compressed_lottie")
	var compressedLottieUrl: String? = null

	@c("value")
	var attributes: Map<String, Any>? = null

	@c("last_minutes_timer")
	var lastMinutesTimer: Int? = null

	/**
	 * Defaults to false whenever no value is assigned.
	 */
	@c("is_timer_hidden")
	var isTimerHidden: Boolean = false

	@c("title")
	var title: String? = null
}
