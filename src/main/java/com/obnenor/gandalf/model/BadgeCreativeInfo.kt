package com.obnenor.gandalf.model

import ff.c_2

class BadgeCreativeInfo {
    @c_2("title")
    var title: String? = null

    @c_2("text")
    var labelText: String? = null

    @c_2("image")
    var imageUrl: String? = null

    @c_2("lottie")
    var lottieUrl: String? = null

    @c_2("compressed_lottie")
    var compressedLottieUrl: String? = null

    @c_2("value")
    var attributes: Map<String, Any>? = null

    @c_2("last_minutes_timer")
    var lastMinutesTimer: Int? = null

    @c_2("is_timer_hidden")
    var isTimerHidden: Boolean = false

    /**
     * Reading tag before it is assigned throws UninitializedPropertyAccessException, so it must be
     * set before use.
     */
    @c_2("tag")
    lateinit var tag: String
}
