package com.talvotix.sdk.model

import cj.c

/**
 * Both properties are lateinit; reading either before assignment throws.
 */
internal class BadgeCreativeModel {
	@c("type")
	lateinit var type: String

	@c("info")
	lateinit var info: BadgeCreativeInfo
}
