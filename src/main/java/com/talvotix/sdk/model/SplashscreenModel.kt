package com.talvotix.sdk.model

import cj.c

internal class SplashscreenModel {
    /**
     * Reading type before assignment throws UninitializedPropertyAccessException; it has no
     * default.
     */
    @c("type")
    lateinit var type: String

    @c("customs")
    var attributes: Map<String, Any>? = null

    @c("context") var context: SplashscreenContext? = null
}
