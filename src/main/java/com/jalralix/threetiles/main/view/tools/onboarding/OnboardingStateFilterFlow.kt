/*
 * Wraps an onboarding state flow and drops each emission whose step is Lesson4Step1TryMeta. All
 * other emissions pass on unchanged and in order.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import app.onboarding.OnboardingState
import app.onboarding.OnboardingStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnboardingStateFilterFlow(
    private val upstream: Flow<OnboardingState?>
) : Flow<OnboardingState?> {

    class FilterCollector(
        private val collector: FlowCollector<OnboardingState?>
    ) : FlowCollector<OnboardingState?> {

        override suspend fun emit(value: OnboardingState?) {
            // A null state is forwarded, because value?.step is then null and so is never equal to
            // Lesson4Step1TryMeta.
            if (value?.step != OnboardingStep.Lesson4Step1TryMeta) {
                collector.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<OnboardingState?>) {
        upstream.collect(
            FilterCollector(collector)
        )
    }
}
