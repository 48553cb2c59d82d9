/*
 * Signals a state change by emitting Unit into the manager's stateFlow.
 */
package com.jalralix.threetiles.norlatix.race.data

internal class StateEmitter(private val manager: ValraNorManager) {
    suspend operator fun invoke() {
        manager.stateFlow.emit(Unit)
    }
}
