package app.level

import com.jalralix.threetiles.content.data.ShuffleRule
import com.jalralix.threetiles.content.data.TileMap

/**
 * This class describes rules which will be applied to initial level map.
 *
 */
data class LevelScheme(
        // Initial level map.
        val map: TileMap<Boolean>,

        // Count of unique tile types presented in map.
        val uniqueTiles: Int,

        // Min secret tiles presented on field.
        val minSecretTiles: Int,

        // Max secret tiles presented on field.
        val maxSecretTiles: Int,

        // Min stone tiles presented on field.
        val minStoneTiles: Int,

        // Max stone tiles presented on field.
        val maxStoneTiles: Int,

        // How many merges with adjacent tile require to destroy stone tile.
        val mergesToDestroyStoneTile: Int,

        // The rules by which we should perform board shuffle in this level.
        val shuffleRule: ShuffleRule?
) {

	/**
	 * True only when max is positive and min is not negative. For example, min 0 and max 2 gives
	 * true, and min -1 gives false.
	 */
	val hasSecretTiles: Boolean
		get() = minSecretTiles >= 0 && maxSecretTiles > 0

	/**
	 * Same rule as hasSecretTiles, applied to the stone limits.
	 */
	val hasStones: Boolean
		get() = minStoneTiles >= 0 && maxStoneTiles > 0

}
