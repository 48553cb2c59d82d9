/*
 * Gson-mapped settings with one flag read from the JSON key onlyOncePerGame, defaulting to true.
 */
package com.jalralix.threetiles.infinity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InfinityConfig(
    @SerializedName("onlyOncePerGame")
    val isOnlyOncePerGameAllowed: Boolean = true
)
