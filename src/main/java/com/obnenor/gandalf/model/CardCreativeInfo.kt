/*
 * Describes a card creative's texts, media links and custom attributes as parsed by Gson. Every
 * field is optional, and the media links and attributes can be reassigned while the texts cannot.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

data class CardCreativeInfo(
	@SerializedName("title") val title: String? = null,
	@SerializedName("text") val text: String? = null,
	@SerializedName("action_btn") val actionBtn: String? = null,
	@SerializedName("close_btn") val closeBtn: String? = null,
	@SerializedName("image") var imageUrl: String? = null,
	@SerializedName("lottie") var lottieUrl: String? = null,
	@SerializedName("compressed_lottie") var compressedLottieUrl: String? = null,
	@SerializedName("customs") var attributes: Map<String, Any>? = null
)
