/*
 * Describes a card creative as a type string with its info object.
 */
package com.talvotix.sdk.model

import com.google.gson.annotations.SerializedName

data class CardCreativeModel(
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("info")
    val info: CardCreativeInfo
)
