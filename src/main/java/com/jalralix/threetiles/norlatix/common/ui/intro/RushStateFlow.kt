/*
 * Maps each rush event one-for-one to the view model's Rush value through RushStateCollector, so a
 * ready event yields its duration and others zero.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import app.obratra.ObraTraStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RushStateFlow(
    private val source: Flow<ObraTraStatus.ObraTraEvent>
) : Flow<NorlaTixIntroViewModel.State.Rush> {

    override suspend fun collect(collector: FlowCollector<NorlaTixIntroViewModel.State.Rush>) {
        source.collect(
            RushStateCollector(
                collector = collector
            )
        )
    }

}
