package app.chest

import app.chest.data.ChestConfig

/**
 * This class provides "after n'th level" chest configuration.
 */
data class AdjustableTleChestProvider(
    override val final: ChestConfig?,
    val chests: Map<Int, ChestConfig>
) : ChestProvider {

    /**
     * Key 1 holds the chest after levelIndex 0, and a missing key gives no chest.
     */
    override fun afterLevel(levelIndex: Int): ChestConfig? {
        // Adjustable provider enumerates levels with zero-based index.
        return chests[levelIndex + 1]
    }
}
