package com.talvotix.sdk.network.model

import serialization.JsonField

/**
 * Device name and version, both required, under same-named JSON keys.
 */
internal data class DeviceParams(
    @JsonField("name") val name: String,
    @JsonField("version") val version: String
)
