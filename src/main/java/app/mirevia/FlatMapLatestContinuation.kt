package app.mirevia

import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * For the first index, emits its value directly; otherwise follows the
 * false values of the wheel flow together with [idx].
 */
class FlatMapLatestContinuation(
    private val viewModel: DailyWheelManager
) {
    suspend operator fun invoke(
        subcollector: FlowCollector<Unit>,
        idx: IndexedValue<Unit>
    ) {
        // Index 0 emits its own value once and completes; later indices draw from wheelFlow,
        // filtered to its false values.
        val subFlow: Flow<Unit> = if (idx.index == 0) {
            flowOf(idx.value)
        } else {
            IndexedValueFlow(TruthyFilterFlow(viewModel.wheelFlow), idx)
        }
        // Suspends until subFlow completes.
        subcollector.emitAll(subFlow)
    }
}
