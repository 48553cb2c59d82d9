/*
 * Holds the background styling for a creative: an optional color string, a blur flag that defaults
 * to false, and an opacity that defaults to 100.
 */
package com.obnenor.gandalf.model

import com.google.gson.annotations.SerializedName

class CreativeBackground {
    @SerializedName("color")
    var color: String? = null

    @SerializedName("is_blurred")
    var isBlurred: Boolean = false

    @SerializedName("opacity")
    var opacity: Int = 100
}
