/*
 * Wraps a nullable config flow so collectors get non-null configs, with DefaultingFlowCollector
 * putting in the default for unusable ones.
 */
package com.jalralix.threetiles.ads.audio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedConfigFlow(
    private val upstream: Flow<AudioAdConfig?>
) : Flow<AudioAdConfig> {

    override suspend fun collect(collector: FlowCollector<AudioAdConfig>) {
        upstream.collect(DefaultingFlowCollector(collector))
    }
}
