package com.obnenor.gandalf.model

import ff.c_2

/**
 * Every field is optional; only the media URLs and attributes can be reassigned.
 */
data class CardCreativeInfo(
	@c_2("title") val title: String? = null,
	@c_2("text") val text: String? = null,
	@c_2("action_btn") val actionBtn: String? = null,
	@c_2("close_btn") val closeBtn: String? = null,
	@c_2("image") var imageUrl: String? = null,
	@c_2("lottie") var lottieUrl: String? = null,
	@c_2("compressed_lottie") var compressedLottieUrl: String? = null,
	@c_2("customs") var attributes: Map<String, Any>? = null
)
