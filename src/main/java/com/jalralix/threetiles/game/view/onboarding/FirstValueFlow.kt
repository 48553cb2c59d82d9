/*
 * Turns a flow of state-and-flag pairs into a flow of just the states by dropping each Boolean;
 * collecting it collects the source through a wrapping collector.
 */
package com.jalralix.threetiles.game.view.onboarding

import app.onboarding.OnboardingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstValueFlow(
    private val source: Flow<Pair<OnboardingState, Boolean>>
) : Flow<OnboardingState> {
    override suspend fun collect(collector: FlowCollector<OnboardingState>) {
        source.collect(FirstValueCollector(collector))
    }

    class FirstValueCollector(
        private val collector: FlowCollector<OnboardingState>
    ) : FlowCollector<Pair<OnboardingState, Boolean>> {
        override suspend fun emit(value: Pair<OnboardingState, Boolean>) {
            // Every pair is forwarded, so source order and repeated states pass through unchanged.
            collector.emit(value.first)
        }
    }
}
