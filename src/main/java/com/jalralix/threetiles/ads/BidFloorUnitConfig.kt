/*
 * Holds one ad unit's settings, deserialized from snake_case JSON keys.
 */
package com.jalralix.threetiles.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent JSON keys yield an empty id and null limits.
 */
@Serializable
class BidFloorUnitConfig(
    @SerialName("ad_unit_id") val id: String = "",
    @SerialName("timeout_seconds") val timeoutS: Int? = null,
    @SerialName("max_failed_attempts") val maxFailedAttempts: Int? = null,
    @SerialName("max_calls") val maxCalls: Int? = null,
)
