/*
 * Each source Boolean is dropped and replaced by a snapshot of the wheel config, read at the
 * moment of emission.
 */
package app.mirevia

import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Flow that emits the current [status] value each time [source] emits.
 */
class WheelStatusFlow(
    private val source: Flow<Boolean>,
    private val status: StateFlow<DailyWheelManager.WheelConfig>
) : Flow<DailyWheelManager.WheelConfig> {

    /**
     * Nothing is emitted before the source emits, even though status already holds a value.
     */
    override suspend fun collect(collector: FlowCollector<DailyWheelManager.WheelConfig>) {
        source.collect(
            WheelStatusFlow.WheelStatusCollector(
                collector,
                status
            )
        )
    }

    class WheelStatusCollector(
        private val collector: FlowCollector<DailyWheelManager.WheelConfig>,
        private val status: StateFlow<DailyWheelManager.WheelConfig>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            // Reading value rather than collecting status means config changes between source
            // emissions are skipped; only the latest one is seen.
            collector.emit(status.value)
        }
    }
}
