/*
 * Gates ShowRequests, nulls included, on the owner's resumed state, which is read anew at each
 * emission; values that arrive while it is false are dropped, not held for later.
 */
package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.FlowCollector

internal class EnabledFilterCollector(
    private val downstream: FlowCollector<ShowRequest?>,
    private val owner: FinishedNorlaTixAutoShowHelper,
) : FlowCollector<ShowRequest?> {
    override suspend fun emit(value: ShowRequest?) {
        if (owner.resumedState.value) {
            downstream.emit(value)
        }
    }
}
