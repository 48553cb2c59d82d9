/*
 * Emits exactly one Unit into the collector it is given.
 */
package app.idle

import kotlinx.coroutines.flow.FlowCollector

class ObserveStartCollector { // Trigger emission
    suspend operator fun invoke(
        collector: FlowCollector<Unit>
    ) {
        collector.emit(Unit)
    }
}
