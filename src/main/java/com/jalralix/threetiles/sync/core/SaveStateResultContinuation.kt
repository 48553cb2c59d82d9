/*
 * Takes the gandalf from the manager's holder at call time and saves state with the weight's
 * current element.
 */
package com.jalralix.threetiles.sync.core

import kotlin.jvm.internal.Ref

private class SaveStateResultContinuation(
    private val manager: SyncManager,
    private val weight: Ref.IntRef
) {
    suspend operator fun invoke(): Result<Boolean> {
        val gandalf = manager.gandalfHolder.gandalf
        return gandalf.saveState(weight.element)
    }
}
