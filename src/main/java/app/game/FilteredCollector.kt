/*
 * Wraps a collector and forwards only false values to it, dropping every true.
 */
package app.game

import kotlinx.coroutines.flow.FlowCollector

class FilteredCollector(private val downstream: FlowCollector<Boolean>): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) downstream.emit(value)
    }

}
