/*
 * Maps each race state one-for-one to the view model's Race value through RaceStateCollector, so a
 * ready race yields its target count and others zero.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import valranor.ValraNorStatus

internal class RaceStateFlow(
    private val source: Flow<ValraNorStatus.RaceState>,
) : Flow<NorlaTixIntroViewModel.State.Race> {

    override suspend fun collect(collector: FlowCollector<NorlaTixIntroViewModel.State.Race>) {
        source.collect(
            RaceStateCollector(
                collector = collector,
            )
        )
    }

}
