/*
 * Analytics event naming an invalid native element, with optional string parameters and a
 * timestamp taken at creation unless one is given.
 */
package com.obnenor.gandalf.analytics.events

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import k1.defaultTimestamp

@Keep
data class InvalidNativeElementEvent(
    @SerializedName("name")
    val name: String,
    @SerializedName("parameters")
    val eventParams: List<String>? = null,
    @SerializedName("timestamp")
    val timestamp: Double = defaultTimestamp()
): EventModel
