package com.jalralix.threetiles.norlatix.common.ui.intro

import kotlinx.coroutines.flow.FlowCollector
import valranor.ValraNorStatus

/**
 * One State.Race per incoming race, so a race that stops being ready resets the count to 0.
 */
internal class RaceStateCollector(
    private val collector: FlowCollector<NorlaTixIntroViewModel.State.Race>,
) : FlowCollector<ValraNorStatus.RaceState> {

    // Only a ready race carries a target level count; any other race maps to 0.
    override suspend fun emit(value: ValraNorStatus.RaceState) {
        collector.emit(
            NorlaTixIntroViewModel.State.Race(
                targetLevelsCount = if (value is ValraNorStatus.RaceState.ReadyRace) {
                    value.targetLevelsCount
                } else {
                    0
                },
            )
        )
    }

}
