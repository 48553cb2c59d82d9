package com.talvotix.sdk.network.model

import serialization.JsonField

/**
 * Application name and version, both required, under same-named JSON keys.
 */
internal data class ApplicationParams(
    @JsonField("name") val name: String,
    @JsonField("version") val version: String
)
