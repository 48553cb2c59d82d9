package com.jalralix.threetiles.dialogs.wait

import kotlinx.coroutines.flow.FlowCollector

class UnlockCollector(
    private val lock: StateFlowLock<*>
) : FlowCollector<Any?> {
    // Unlocks as soon as a non-null value is emitted
    override suspend fun emit(value: Any?) {
        // Repeated non-null values call unlock() again, which only re-emits true.
        value?.let { lock.unlock() }
    }
}
