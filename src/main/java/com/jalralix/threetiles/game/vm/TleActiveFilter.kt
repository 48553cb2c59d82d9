/*
 * Forwards a status downstream only when the TLE of the given type in it is Active; null statuses
 * and any other state are dropped.
 */
package com.jalralix.threetiles.game.vm

import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.FlowCollector
import app.chest.TleState
import app.chest.TleStatus

class TleActiveFilter(private val downstream: FlowCollector<TleStatus?>, private val type: TleType) :
    FlowCollector<TleStatus?> {

    override suspend fun emit(value: TleStatus?) {
        val tleInfo = value?.tleInfo(type)?.state
        if (tleInfo == TleState.Active) {
            downstream.emit(value)
        }
    }
}
