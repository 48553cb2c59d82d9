/*
 * Wraps a collector so that every Boolean it receives, true or false, is replaced downstream by
 * the same fixed ShowRequest.
 */
package app.norlatix.autointro

import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper.ShowRequest
import kotlinx.coroutines.flow.FlowCollector

internal class ConstantMapCollector(
    private val downstream: FlowCollector<ShowRequest>,
    private val item: ShowRequest
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(item)
    }
}
