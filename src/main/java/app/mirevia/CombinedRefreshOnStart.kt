package app.mirevia

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Unit when collection starts.
 */
class CombinedRefreshOnStart {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        // Emits exactly one Unit per call, immediately.
        collector.emit(Unit)
    }
}
