package app.tle.provider

import app.chest.ShortTleConfig
import app.chest.ShortTleInfo
import app.sync.SyncDependentData
import com.jalralix.threetiles.database.entity.Level
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock

class ShortTleProvider {
    private data class StateInput(
        private val config: ShortTleConfig,
        private val levels: List<Level>,
        private val isTleAllowed: Boolean,
        private val openTle: TleType?
    )

    private suspend fun completeTle(info: ShortTleInfo, time: Long) {
        /**
         * Holding the mutex keeps this update from interleaving with others that take the same
         * lock.
         */
        mutex.withLock {
            updateTleStateByType(
                type = info.type,
                time = time,
                additionalAttempts = info.eventIndex,
                isActionByUser = false
            )
        }
    }

    private class CombinedTleInfoFlow(private val flows: Array<out Flow<*>>) : Flow<StateInput> {
        override suspend fun collect(collector: FlowCollector<StateInput>) {
            // Values are read by position, so flows must come in the order config, levels,
            // isTleAllowed, openTle. Another order or fewer than four flows fails at runtime.
            // Nothing is emitted until every flow has emitted once.
            combine(*flows.map { it as Flow<Any?> }.toTypedArray()) { data ->
                StateInput(
                    config = data[0] as ShortTleConfig,
                    levels = data[1] as List<Level>,
                    isTleAllowed = data[2] as Boolean,
                    openTle = data[3] as TleType?
                )
            }.collect(collector)
        }
    }

    private class FilteredTleFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Only true passes. Each false is dropped.
            source.filter { it }.collect(collector)
        }
    }

    private class MappedTleFlow(private val source: Flow<SyncDependentData<StateInput?>?>) : Flow<StateInput?> {
        override suspend fun collect(collector: FlowCollector<StateInput?>) {
            // A null wrapper and null data both come out as null.
            source.map { it?.data }.collect(collector)
        }
    }
}
