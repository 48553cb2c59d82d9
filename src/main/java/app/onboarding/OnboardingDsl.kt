/*
 * Pairs a step with an event class, turns that pair into an instance-check step predicate, and
 * builds the ordered route map.
 */
package app.onboarding

import kotlin.reflect.KClass

/**
 * Only the reified type of event is kept; its value is ignored.
 */
internal inline infix fun <reified T : OnboardingEvent> OnboardingStep.until(event: T): Pair<OnboardingStep, KClass<T>> =
    this to T::class

internal fun <T : OnboardingEvent> OnboardingBuilder.step(pair: Pair<OnboardingStep, KClass<T>>): OnboardingBuilder =
    step(pair.first) { event -> pair.second.isInstance(event) }

internal fun onboardingRoute(dsl: OnboardingBuilder.() -> Unit): LinkedHashMap<OnboardingStep, OnboardingBuilder.BuiltStep> {
    return OnboardingBuilder().apply(dsl).build()
}
