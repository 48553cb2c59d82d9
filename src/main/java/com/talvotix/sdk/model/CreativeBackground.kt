package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * Opacity defaults to 100 and blur to off when unset.
 */
class CreativeBackground {

    /** Background color */
    @SerializedName("color")
    var color: String? = null

    /** Opacity, 100 by default */
    @SerializedName("opacity")
    var opacity: Int = 100

    /** True if the background should be blurred */
    @SerializedName("is_blurred")
    var isBlurred: Boolean = false

}
