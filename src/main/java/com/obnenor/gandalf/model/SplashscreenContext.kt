/*
 * Gson-mapped splash screen timing. isForced defaults to false, and each time field starts at
 * Double.EMPTY when its key is absent.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class SplashscreenContext {
    @SerializedName("is_forced") var isForced: Boolean = false
    @SerializedName("timeout") var timeout = Double.EMPTY
    @SerializedName("exact_time") var time = Double.EMPTY
    @SerializedName("max_time") var maxTime = Double.EMPTY
    @SerializedName("min_time") var minTime = Double.EMPTY
}
