/*
 * Builds a CardCreative from a CardCreativeModel's info, turning missing texts into empty strings
 * and missing attributes into an empty map, and picks one media resource; JvmName sets the Java
 * class name.
 */
@file:JvmName("CampaignKt")

package com.talvotix.sdk.model

import com.talvotix.sdk.model.internal.CardCreative
import com.talvotix.sdk.model.internal.CreativeResource
import com.talvotix.sdk.model.internal.CreativeResourceType

internal val CardCreativeModel.cardCreative: CardCreative
	get() = with(info) {
		CardCreative(
			title = title ?: "",
			text = text ?: "",
			resource = resource,
			actionButton = actionBtn ?: "",
			closeButton = closeBtn ?: "",
			attributes = attributes ?: emptyMap()
		)
	}

// Prefers a Lottie animation, then a compressed Lottie, and falls back to the image URL.
private val CardCreativeInfo.resource: CreativeResource
	get() {
		lottieUrl?.let { lottieUrl ->
			return CreativeResource(type = CreativeResourceType.LOTTIE, url = lottieUrl)
		}
		compressedLottieUrl?.let { compressedLottieUrl ->
			return CreativeResource(
				type = CreativeResourceType.COMPRESSED_LOTTIE,
				url = compressedLottieUrl
			)
		}
		// With no URL set at all, this still returns an IMAGE resource whose URL is empty, never
		// null.
		return CreativeResource(type = CreativeResourceType.IMAGE, url = imageUrl ?: "")
	}
