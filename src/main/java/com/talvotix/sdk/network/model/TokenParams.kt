package com.talvotix.sdk.network.model

import cj.c

/**
 * isGeoIP and externalAuthToken default to null and may be omitted; the other nullable fields must
 * be passed explicitly.
 */
data class TokenParams(
    @c("clientId")
    val clientId: String,
    @c("application")
    val application: ApplicationParams,
    @c("device")
    val device: DeviceParams,
    @c("segmentation")
    val segmentation: SegmentationParams,
    @c("isGeoIP")
    val isGeoIP: Boolean? = null,
    @c("sdkVersion")
    val sdkVersion: String,
    @c("adId")
    val adjustId: String?,
    @c("gps_adid")
    val advertisingId: String?,
    @c("androidId")
    val androidId: String?,
    @c("social")
    val externalAuthToken: SocialAuthParams? = null,
)
