/*
 * Drops one emission whenever the owner's skipRequested flag was set, and a null value counts as
 * that emission.
 */
package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.FlowCollector

internal class FirstEmissionFilterCollector(
    private val downstream: FlowCollector<ShowRequest?>,
    private val owner: FinishedNorlaTixAutoShowHelper
) : FlowCollector<ShowRequest?> {
    override suspend fun emit(value: ShowRequest?) {
        val skip = owner.skipRequested
        // The flag is cleared on every emission before the check, so with the flag set and values
        // A then B, only A is dropped.
        owner.skipRequested = false
        if (skip) {
            return
        }
        downstream.emit(value)
    }
}
