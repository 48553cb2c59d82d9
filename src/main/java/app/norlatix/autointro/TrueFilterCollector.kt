/*
 * Forwards only true values, so the sequence true, false, true reaches downstream as true, true.
 */
package app.norlatix.autointro

import kotlinx.coroutines.flow.FlowCollector

internal class TrueFilterCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            return
        }
        downstream.emit(value)
    }
}
