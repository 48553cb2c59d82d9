/*
 * Collects onboarding steps with their event predicates in the order step() is called. build()
 * then turns them into an insertion-ordered map in which every step records the step after it.
 */
package app.onboarding

class OnboardingBuilder {
    private val steps = ArrayList<StepDefinition>(OnboardingStep.entries.size)

    private class StepDefinition(
        val step: OnboardingStep,
        val trigger: (OnboardingEvent) -> Boolean,
    )

    class BuiltStep(
        val step: OnboardingStep,
        val nextStep: OnboardingStep,
        val trigger: (OnboardingEvent) -> Boolean,
    )

    fun step(
        step: OnboardingStep,
        trigger: (OnboardingEvent) -> Boolean,
    ): OnboardingBuilder {
        steps += StepDefinition(
            step = step,
            trigger = trigger,
        )
        return this
    }

    fun build(): LinkedHashMap<OnboardingStep, BuiltStep> =
        linkedMapOf(*steps.mapIndexed { index, currentStep ->
            val nextStep = steps.getOrNull(index + 1)?.step ?: OnboardingStep.Done

            currentStep.step to BuiltStep(
                step = currentStep.step,
                nextStep = nextStep,
                trigger = currentStep.trigger,
            )
        }.toTypedArray())
}
