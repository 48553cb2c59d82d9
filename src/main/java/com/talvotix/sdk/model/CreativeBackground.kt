package com.talvotix.sdk.model

import json.JsonName

/**
 * Opacity defaults to 100 and blur to off when unset.
 */
class CreativeBackground {

    /** Background color */
    @JsonName("color")
    var color: String? = null

    /** Opacity, 100 by default */
    @JsonName("opacity")
    var opacity: Int = 100

    /** True if the background should be blurred */
    @JsonName("is_blurred")
    var isBlurred: Boolean = false

}
