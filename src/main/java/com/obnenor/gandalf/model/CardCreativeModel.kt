/*
 * Pairs a card creative's type string with the info it displays.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

data class CardCreativeModel(
	@SerializedName("type") val type: String,
	@SerializedName("info") val info: CardCreativeInfo
)
