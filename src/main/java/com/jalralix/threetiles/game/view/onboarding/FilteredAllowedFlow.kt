/*
 * Passes on only the pairs whose Boolean is true and drops the rest. Each `collect` collects the
 * source anew.
 */
package com.jalralix.threetiles.game.view.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.OnboardingState

class FilteredAllowedFlow(
    private val source: Flow<Pair<OnboardingState, Boolean>>
) : Flow<Pair<OnboardingState, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<OnboardingState, Boolean>>) {
        source.collect {
            if (it.second) {
                collector.emit(it)
            }
        }
    }
}
