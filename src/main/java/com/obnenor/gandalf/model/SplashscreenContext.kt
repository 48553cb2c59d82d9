package com.obnenor.gandalf.model

import ff.c_2

class SplashscreenContext {
    /**
     * This is false unless set, and the time fields start at Double.EMPTY.
     */
    @c_2("is_forced") var isForced: Boolean = false
    @c_2("timeout") var timeout = Double.EMPTY
    @c_2("exact_time") var time = Double.EMPTY
    @c_2("max_time") var maxTime = Double.EMPTY
    @c_2("min_time") var minTime = Double.EMPTY
}
