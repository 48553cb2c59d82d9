/*
 * The contract a feature implements to add its own elements to the synced state. It registers
 * element serializers, adds its elements to an outgoing list, and applies the elements it
 * receives.
 */
package com.jalralix.threetiles.sync.core

import kotlinx.serialization.modules.PolymorphicModuleBuilder

interface RemoteAppStateContributor {
    fun addAppStateElementSerializer(
        builder: PolymorphicModuleBuilder<RemoteAppState.Element>,
    )

    suspend fun remoteAppStateWeight(): Int
    /**
     * Appends to a list shared by the caller instead of returning a new one.
     */
    suspend fun addRemoteAppState(elements: MutableList<RemoteAppState.Element>)
    suspend fun applyRemoteAppState(elements: List<RemoteAppState.Element>)
}
