package com.obnenor.gandalf.model

import ff.c_2

/**
 * Both fields are required and have no defaults.
 */
data class CardCreativeModel(
	@c_2("type") val type: String,
	@c_2("info") val info: CardCreativeInfo
)
