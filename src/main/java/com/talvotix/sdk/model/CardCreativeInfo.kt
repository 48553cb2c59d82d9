package com.talvotix.sdk.model

import cj.c

/**
 * Every field defaults to null. The URL fields and attributes can be reassigned after creation.
 */
data class CardCreativeInfo(
    @c("title") val title: String? = null,
    @c("text") val text: String? = null,
    @c("action_btn") val actionBtn: String? = null,
    @c("close_btn") val closeBtn: String? = null,
    @c("image") var imageUrl: String? = null,
    @c("lottie") var lottieUrl: String? = null,
    @c("compressed_lottie") var compressedLottieUrl: String? = null,
    @c("customs") var attributes: Map<String, Any>? = null
)
