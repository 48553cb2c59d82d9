/*
 * Holds the display data of a badge creative as Gson fills it from JSON. Each property is bound to
 * its key by @SerializedName, and the text, image and value keys land under different property
 * names.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class BadgeCreativeInfo {
    @SerializedName("title")
    var title: String? = null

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

    @SerializedName("is_timer_hidden")
    var isTimerHidden: Boolean = false

    @SerializedName("tag")
    lateinit var tag: String
}
