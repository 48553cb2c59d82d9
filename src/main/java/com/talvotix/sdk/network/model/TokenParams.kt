/*
 * Request body for a token call, serialized by Gson, with each JSON key set by its SerializedName
 * annotation.
 */
package com.talvotix.sdk.network.model

import com.google.gson.annotations.SerializedName

/**
 * Some JSON keys differ from the property names: adjustId is sent as adId, advertisingId as
 * gps_adid, and externalAuthToken as social.
 */
data class TokenParams(
    @SerializedName("clientId")
    val clientId: String,
    @SerializedName("application")
    val application: ApplicationParams,
    @SerializedName("device")
    val device: DeviceParams,
    @SerializedName("segmentation")
    val segmentation: SegmentationParams,
    @SerializedName("isGeoIP")
    val isGeoIP: Boolean? = null,
    @SerializedName("sdkVersion")
    val sdkVersion: String,
    @SerializedName("adId")
    val adjustId: String?,
    @SerializedName("gps_adid")
    val advertisingId: String?,
    @SerializedName("androidId")
    val androidId: String?,
    @SerializedName("social")
    val externalAuthToken: SocialAuthParams? = null,
)
