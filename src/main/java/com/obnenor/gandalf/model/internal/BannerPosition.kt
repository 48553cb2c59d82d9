/*
 * Banner placement, read by Gson from "top" or "bottom".
 */
package com.obnenor.gandalf.model.internal

import com.google.gson.annotations.SerializedName

enum class BannerPosition {
    @SerializedName("top")
    TOP,

    @SerializedName("bottom")
    BOTTOM
}
