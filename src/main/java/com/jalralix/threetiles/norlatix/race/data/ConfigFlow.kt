/*
 * Exposes a flow of nullable configs as a non-null one. Each upstream value goes through
 * ValidatedConfigCollector, so collectors get a default config in place of null or invalid ones.
 */
package com.jalralix.threetiles.norlatix.race.data

import com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigFlow(private val upstream: Flow<ValraNorConfig?>) : Flow<ValraNorConfig> {
    override suspend fun collect(collector: FlowCollector<ValraNorConfig>) {
        upstream
            .collect(ValidatedConfigCollector(collector))
    }
}
