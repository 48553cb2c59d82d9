/*
 * Gson maps the JSON values "top" and "bottom" to these banner placements.
 */
package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName

enum class BannerPosition {
    @SerializedName("top") TOP,
    @SerializedName("bottom") BOTTOM
}
