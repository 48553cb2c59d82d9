/*
 * Filters a TLE type flow, forwarding a value only when it equals the TLE type of the model's
 * current theme.
 */
package com.jalralix.threetiles.game.vm

import app.chest.getTleType
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TleTypeFilterFlow(private val source : Flow<TleType>, private val model : GameViewModel) : Flow<TleType> {
    class TleTypeFilterCollector(
        private val downstream : FlowCollector<TleType>,
        private val model : GameViewModel
    ) : FlowCollector<TleType> {
        override suspend fun emit(value : TleType) {
            // The theme is read again for each value, so a theme change affects later values; with
            // no theme the comparison is against null and nothing passes.
            if(value == model.theme.value?.getTleType()){
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector : FlowCollector<TleType>) {
        source.collect(TleTypeFilterCollector(collector, model))
    }
}
