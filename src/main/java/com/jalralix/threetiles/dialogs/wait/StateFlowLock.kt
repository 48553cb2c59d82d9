/*
 * Collects the StateFlow in the owner's lifecycle scope and unlocks on the first non-null value
 * through UnlockCollector. Collection runs until that scope is cancelled.
 */
package com.jalralix.threetiles.dialogs.wait

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class StateFlowLock<Data>(
    private val lifecycleOwner: LifecycleOwner,
    private val stateFlow: StateFlow<Data>
) : BaseLock() {
    init {
        lifecycleOwner.lifecycleScope.launch {
            stateFlow.collect(UnlockCollector(this@StateFlowLock))
        }
    }
}
