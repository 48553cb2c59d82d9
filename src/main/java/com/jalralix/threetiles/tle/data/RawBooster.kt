/*
 * One welcome-pack booster entry, read from the JSON keys type and quantity.
 */
package com.jalralix.threetiles.tle.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RawBooster(
    @SerializedName("type")
    val boosterName: String,
    @SerializedName("quantity")
    val amount: Int
)
