package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chest.TleStatus

// Passes on only the statuses in which the TLE of the given type is active
class TleActiveFlow(private val upstream: Flow<TleStatus?>, private val type: TleType) : Flow<TleStatus?> {

    override suspend fun collect(collector: FlowCollector<TleStatus?>) {
        // Null statuses, and statuses where this type's TLE is missing or not active, are dropped
        // rather than sent on as null.
        upstream.collect(TleActiveFilter(collector, type))
    }
}
