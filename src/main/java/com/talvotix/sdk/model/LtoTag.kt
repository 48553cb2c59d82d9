/*
 * A mutable tag with a name, optional text and a timer-hidden flag that defaults to false.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

data class LtoTag(
    @SerializedName("name")
    var name: String,
    @SerializedName("is_timer_hidden")
    var isTimerHidden: Boolean = false,
    @SerializedName("text") var text: String? = null,
)
