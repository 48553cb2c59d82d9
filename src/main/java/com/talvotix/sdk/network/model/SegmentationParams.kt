/*
 * Params bundling language, country and orientation strings, a launch date both as text
 * (launchDate) and as a number (launchAt), and whether the user is new.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

data class SegmentationParams(
    @SerializedName("lang") val lang: String,
    @SerializedName("country") val country: String,
    @SerializedName("launchDate") val launchDate: String,
    @SerializedName("launchAt") val launchAt: Long,
    @SerializedName("newUser") val newUser: Boolean,
    @SerializedName("orientation") val orientation: String,
)
