package com.obnenor.gandalf.model

import ff.c_2

class SplashscreenModel {
    /**
     * Reading type or context before assignment throws; attributes may be null.
     */
    @c_2("type") lateinit var type: String
    @c_2("customs") var attributes: Map<String, Any>? = null
    @c_2("context") lateinit var context: SplashscreenContext
}
