/*
 * Keeps placement configs in a process-wide map keyed by placement ID. A lookup for an unknown ID
 * falls back to a freshly built default that is not stored, so every miss logs again.
 */
package io.oblatec.internal.config

import io.oblatec.internal.configmodel.PlacementConfig
import io.oblatec.internal.logging.Logger2
import io.oblatec.sdk.domain.PlacementId

internal object PlacementConfigRegistry {
    private val placementConfigs = mutableMapOf<PlacementId, PlacementConfig>()

    private fun defaultConfig(): PlacementConfig {
        Logger2.d("No placement config found for this placementId - using default config")
        return PlacementConfig()
    }

    fun addPlacementConfig(placementId: PlacementId, placementConfig: PlacementConfig) {
        // Adding a second config for the same ID replaces the earlier one.
        placementConfigs[placementId] = placementConfig
    }

    fun getPlacementConfig(placementId: PlacementId): PlacementConfig {
        return placementConfigs[placementId] ?: defaultConfig()
    }
}
