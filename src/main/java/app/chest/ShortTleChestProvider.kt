/*
 * Maps a zero-based level index to the chest under its one-based number key, with the final chest
 * under "final".
 */
package app.chest

import app.chest.data.ChestConfig

data class ShortTleChestProvider(
    val chests: Map<String, ChestConfig>,
) : ChestProvider {
    override fun afterLevel(levelIndex: Int): ChestConfig? {
        // For example, levelIndex 0 reads key "1"; a missing key gives null.
        return chests["${levelIndex + 1}"]
    }

    override val final: ChestConfig? get() {
        return chests["final"]
    }
}
