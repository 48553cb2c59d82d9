/*
 * Fills a LevelScheme's occupied cells with tiles for a theme. It counts occupied cells, builds
 * triples of randomly picked tile types and replaces some with jokers. It then turns random tiles
 * into secret tiles and, when enabled, stone tiles, undoing the stones if no regular type keeps
 * three copies. All tiles are shuffled together and placed cell by cell.
 */
package app.difficulty

import evbeza.EvbeZaManager
import app.level.LevelScheme
import com.jalralix.threetiles.content.data.TileLayer
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.game.vm.state.StoneState
import com.jalralix.threetiles.stones.StonesTutorController
import com.jalralix.threetiles.theme.Theme
import java.util.LinkedList
import javax.inject.Inject
import kotlin.math.roundToInt
import tiles.TileAssetResolver
import tiles.TileCategory
import tiles.isJoker

class TileMapGenerator @Inject constructor(
    private val tileStore: TileAssetResolver,
    private val evbeZaManager: EvbeZaManager,
    private val debugPrefs: DebugPreferences,
    private val stoneTilesController: StonesTutorController
) {

    fun generate(
        theme: Theme,
        scheme: LevelScheme,
        difficulty: DifficultyModifier?,
    ): TileMap<Tile> {

        val tilesInMap = scheme.map.layers.sumOf { layer ->
            layer.columns.sumOf { col ->
                col.count { it == true }
            }
        }

        val tilesForTheme = tileStore.getTilesForTheme(theme)

        val jokerCount: Int? = evbeZaManager.jokerCount()
        val jokerCountPercent: Int = evbeZaManager.jokerCountPercent()

        val joker = LinkedList<Tile>()
        val secretTiles = LinkedList<Tile>()
        val stones = LinkedList<Tile>()

        // Jokers come from a fixed count, or else a percentage of cells, rounded up to a multiple
        // of 3 and capped at the cell count. For example, 30 cells at 12% gives 3.6, which rounds
        // to 4 and is raised to 6.
        val correctedJokersCount =
            if (jokerCount == null && jokerCountPercent <= 0) {
                0
            } else {
                val jokerRawCount =
                    jokerCount
                        ?: (tilesInMap * jokerCountPercent / 100f).roundToInt()
                val diff = 3 - (jokerRawCount % 3)
                val correctedCount =
                    if (diff == 3) {
                        jokerRawCount
                    } else {
                        jokerRawCount + diff
                    }
                correctedCount.coerceAtMost(tilesInMap)
            }

        // Extra types from the joker configuration apply only when jokers are placed.
        val extraUniqueTiles =
            if (correctedJokersCount > 0) {
                evbeZaManager.extraUniqueTiles()
            } else {
                0
            }

        val extraDiffUniqueTiles = difficulty?.extraUniqueTiles ?: 0
        // There are at least 2 types but never more than the theme offers, so 8 + 1 + 2 = 11 with
        // 9 theme tiles gives 9.
        val uniqueTilesCount = (scheme.uniqueTiles + extraDiffUniqueTiles + extraUniqueTiles)
            .coerceAtLeast(2)
            .coerceAtMost(tilesForTheme.size)

        val pickedTiles = tilesForTheme.shuffled().subList(0, uniqueTilesCount)

        val tiles = LinkedList<Tile>()
        // Fills enough triples to cover every occupied cell, cycling through the picked types.
        for (i in 0 until (tilesInMap + 2) / 3) {
            // 10 cells give 4 triples, which is 12 tiles, and types cycle so each type appears in
            // whole triples.
            val model = pickedTiles[i % pickedTiles.size]
            repeat(3) {
                tiles.add(model.copy())
            }
        }

        repeat(correctedJokersCount) {
            joker.add(Tile.joker())
            // Each joker replaces the last regular tile, so 3 jokers drop the final triple.
            tiles.removeLast()
        }
        if (scheme.hasSecretTiles) {
            // The secret count is random in min..max and capped by the tiles left, and each secret
            // tile is taken from a random position.
            val secretTilesCount = (scheme.minSecretTiles..scheme.maxSecretTiles).random()
                .coerceIn(0, tiles.size)
            repeat(secretTilesCount) {
                val tile = tiles.removeAt(tiles.indices.random())
                val fullTile = tile.copy(category = TileCategory.Secret)
                secretTiles.add(fullTile)
            }
        }

        // Debug stone counts apply only when both are positive.
        val fixedStoneTilesOptionsEnabled =
            debugPrefs.maxStoneTiles.get() > 0 && debugPrefs.minStoneTiles.get() > 0

        val allStoneTilesOptionsEnabled =
            scheme.hasStones || fixedStoneTilesOptionsEnabled

        var mergesToDestroyStoneTile =
            stoneTilesController.getMergesToDestroyStoneTile(scheme)

        val isStoneTilesConfigValid =
            stoneTilesController.isStoneSchemeValid(scheme, tiles.size)
                    && mergesToDestroyStoneTile != null

        // Turns random tiles into stones once; reverts them if no playable triple is left.
        while (
            stoneTilesController.isStoneTilesEnabled
            && allStoneTilesOptionsEnabled
            && isStoneTilesConfigValid
        ) {
            // Scheme bounds are used when the scheme has stones, and the debug bounds otherwise.
            val stoneTilesCount = if (scheme.hasStones) {
                (scheme.minStoneTiles..scheme.maxStoneTiles)
            } else {
                (debugPrefs.minStoneTiles.get()..debugPrefs.maxStoneTiles.get())
            }

            repeat(stoneTilesCount.random().coerceIn(0, tiles.size)) {
                val tile = tiles.removeAt(tiles.indices.random())
                // Merges already count as damage, so with 2 merges needed, initial and received
                // damage are both 1 out of 3.
                val fullTile = tile.copy(
                    category = TileCategory.Stone,
                    stoneState =
                    StoneState(
                        initialDmg = (3 - mergesToDestroyStoneTile),
                        receivedDamage = (3 - mergesToDestroyStoneTile),
                        damageToOpen = 3
                    )
                )
                stones.add(fullTile)
            }

            val tilesGroupByType = tiles
                .filter { !it.isJoker }
                .groupBy { it.type }

            // Jokers are excluded, and one type with three or more remaining tiles is enough to
            // keep the stones.
            val hasCombinationsOnPlayableTiles = tilesGroupByType.any { it.value.size >= 3 }
            if (hasCombinationsOnPlayableTiles) {
                break
            } else {
                // Stones are turned back into regular tiles, and both branches leave the loop
                // after one pass.
                stones.forEach { tile ->
                    tiles.add(
                        tile.copy(
                            category = TileCategory.Regular,
                            stoneState = null
                        )
                    )
                }
                stones.clear()
                break
            }
        }

        val all = LinkedList<Tile>()
        all.addAll(tiles)
        all.addAll(joker)
        all.addAll(stones)
        all.addAll(secretTiles)
        // Shuffling the combined list spreads jokers, stones and secrets across the board.
        all.shuffle()

        val resultMap = TileMap<Tile>()
        val srcMap = scheme.map
        // The result has empty layers matching each source layer's width and height.
        srcMap.layers.forEach { layer ->
            resultMap.add(TileLayer(layer.width, layer.height))
        }

        val resLayers = scheme.map.layers
        resLayers.forEachIndexed { l, layer ->
            layer.columns.forEachIndexed { col, column ->
                column.forEachIndexed { row, j ->
                    if (j == true) {
                        // Each occupied cell takes one tile from the end, walking layer, then
                        // column, then row, and tiles beyond the cell count are not placed.
                        val tile = all.removeLast()
                        resultMap[l, col, row] = tile
                    }
                }
            }
        }

        return resultMap
    }
}
