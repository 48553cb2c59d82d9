/*
 * Builds the starting GarlaLinStatus from the manager's stored index and step.
 */
package app.chest2

class ComputeInitialStatusLambda(
    private val manager: GarlaLinManager,
    private val chestStates: List<ChestTypeAndConfig>,
) {
    operator fun invoke(): GarlaLinStatus {
        val index = manager.currentIndex.get()
        val step = manager.currentStep.get() + 1

        // An index outside the list falls back to the first state, but the chest keeps that index;
        // an empty list makes first() throw.
        val chestState = chestStates.getOrNull(index) ?: chestStates.first()
        val chest = Chest(index, chestState.type, chestState.config.slots, chestState.config)
        return GarlaLinStatus(step, chest, false)
    }
}
