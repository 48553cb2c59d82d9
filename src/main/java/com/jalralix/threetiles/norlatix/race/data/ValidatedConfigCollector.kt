/*
 * Adapts a collector of non-null configs so it can receive nullable configs, passing valid ones
 * through unchanged.
 */
package com.jalralix.threetiles.norlatix.race.data

import com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig
import com.jalralix.threetiles.norlatix.race.data.model.isValid
import kotlinx.coroutines.flow.FlowCollector

internal class ValidatedConfigCollector(private val collector: FlowCollector<ValraNorConfig>) :
    FlowCollector<ValraNorConfig?> {
    override suspend fun emit(value: ValraNorConfig?) {
        collector.emit(
            if (value == null || !value.isValid()) {
                ValraNorManager.timber().d("Config is invalid")
                ValraNorConfig()
            } else {
                value
            }
        )
    }
}
