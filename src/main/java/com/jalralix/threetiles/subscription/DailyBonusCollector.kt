/*
 * Turns each incoming onboarding state into a Boolean that is true once its step passes
 * isAtLeast(Lesson5BubbleGum), and emits that Boolean downstream.
 */
package com.jalralix.threetiles.subscription

import kotlinx.coroutines.flow.FlowCollector
import app.onboarding.OnboardingState
import app.onboarding.OnboardingStep
import app.onboarding.isAtLeast

class DailyBonusCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Every value must be an OnboardingState; any other type throws ClassCastException.
        val isAvailable = (value as OnboardingState)
            .step
            .isAtLeast(OnboardingStep.Lesson5BubbleGum)
        collector.emit(isAvailable)
    }
}
