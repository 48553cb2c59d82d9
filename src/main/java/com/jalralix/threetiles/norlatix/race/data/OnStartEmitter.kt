/*
 * Emits a single Unit into the given collector to act as a start signal.
 */
package com.jalralix.threetiles.norlatix.race.data

import kotlinx.coroutines.flow.FlowCollector

internal class OnStartEmitter {
    suspend operator fun invoke(onStartCollector: FlowCollector<Unit>) {
        onStartCollector.emit(Unit)
    }
}
