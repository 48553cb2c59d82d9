package app.mirevia

/**
 * Combiner that ignores both inputs and returns Unit.
 */
class CombinedRefreshCombiner {
    /**
     * Both inputs are unused; each call just yields Unit.
     */
    suspend operator fun invoke(first: Unit, second: Boolean) {
        // No-op: returns Unit
    }
}
