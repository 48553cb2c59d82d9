package com.obnenor.gandalf.network.model

import androidx.annotation.Keep

/**
 * Params to get auth token from server
 * */
@Keep
data class TokenParams(
        val clientId: String,
        val application: ApplicationParams,
        val device: DeviceParams,
        val segmentation: SegmentationParams,
        val isGeoIP: Boolean? = null,
        val sdkVersion: String
) : Params
