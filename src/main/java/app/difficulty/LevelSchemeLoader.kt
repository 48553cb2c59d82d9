/*
 * Turns a level's JSON into a LevelScheme. It opens the file from assets or disk, builds a boolean
 * tile map layer by layer, then reads tile counts, stone settings and an optional shuffle rule.
 * The Level and LevelFileInfo overloads only resolve the path and bundled flag before calling the
 * path-based load.
 */
package app.difficulty

import android.app.Application
import app.level.LevelScheme
import app.levelfile.LevelFileInfo
import app.levels.Level
import com.jalralix.threetiles.content.data.ShuffleRule
import com.jalralix.threetiles.content.data.TileLayer
import com.jalralix.threetiles.content.data.TileMap
import com.jalralix.threetiles.debug.DebugPreferences
import java.io.FileInputStream
import javax.inject.Inject
import org.json.JSONObject

class LevelSchemeLoader @Inject constructor(
    private val app: Application,
    private val debugPrefs: DebugPreferences
) {

    fun load(level: LevelFileInfo, isJalveVexEnabled: Boolean): LevelScheme {
        return load(level.srcPath, level.isBundled, isJalveVexEnabled)
    }

    fun load(schemePath: String, isBundled: Boolean, isJalveVexEnabled: Boolean): LevelScheme {
        // Bundled paths are asset names, and all others are file-system paths.
        val inputStream = if (isBundled) {
            app.assets.open(schemePath)
        } else {
            FileInputStream(schemePath)
        }
        // Closing the reader closes the stream, and a missing "layers" or "uniqueTiles" later
        // throws JSONException to the caller.
        val json = inputStream.bufferedReader().use { JSONObject(it.readText()) }

        val layersJson = json.getJSONArray("layers")
        val tileMap = TileMap<Boolean>()

        for (l in 0 until layersJson.length()) {
            val layerJson = layersJson.getJSONArray(l)
            // Width comes from the first row's length and height from the row count, so rows are
            // expected to be of equal length.
            val layer = TileLayer<Boolean>(
                width = layerJson.getJSONArray(0).length(),
                height = layerJson.length()
            )

            for (row in 0 until layerJson.length()) {
                val rowJson = layerJson.getJSONArray(row)
                for (col in 0 until rowJson.length()) {
                    // Only the value 1 marks an occupied cell, and any other number counts as
                    // empty.
                    layer[col, row] = rowJson.getInt(col) == 1
                }
            }
            // Each layer is cropped with a predicate matching empty cells before it joins the map.
            tileMap.add(layer.crop { it == false })
        }

        val uniqueTiles = json.getInt("uniqueTiles")
        val maxSecretTiles =
            json.optInt("mysteryTilesMaxCount", 0).coerceAtLeast(0)
        // Min is clamped into 0..max, so a max of -2 becomes 0, and a min of 4 with a max of 2
        // becomes 2.
        val minSecretTiles =
            json.optInt("mysteryTilesMinCount", 0).coerceIn(0, maxSecretTiles)
        val stepsBeforeSelectionDebugOverride = debugPrefs.jalveVexStepsBeforeSelection.get()
        val tilesToShuffleDebugOverride = debugPrefs.jalveVexTilesCount.get()
        val shuffleRule = when {
            // Debug overrides win only when both are positive, ignoring the flag and the JSON, and
            // stepsToShuffle is fixed at 5 in every branch.
            stepsBeforeSelectionDebugOverride > 0 && tilesToShuffleDebugOverride > 0 -> {
                ShuffleRule(
                    stepsToTilesSelection = stepsBeforeSelectionDebugOverride,
                    stepsToShuffle = 5,
                    tilesToShuffleCount = tilesToShuffleDebugOverride
                )
            }

            isJalveVexEnabled -> {
                val shuffleJson = json.optJSONObject("shuffle")

                // A missing "shuffle" object gives no rule, and absent fields default to
                // Int.MAX_VALUE steps and 0 tiles.
                shuffleJson?.let {
                    ShuffleRule(
                        stepsToTilesSelection = it.optInt("stepsToTilesSelection", Int.MAX_VALUE),
                        stepsToShuffle = 5,
                        tilesToShuffleCount = it.optInt("tilesToShuffleCount", 0)
                    )
                }
            }

            else -> null
        }
        // Stone bounds are only clamped to non-negative values.
        val maxStoneTiles =
            json.optInt("stonesTilesMaxCount", 0).coerceAtLeast(0)
        val minStoneTiles =
            json.optInt("stonesTilesMinCount", 0).coerceAtLeast(0)
        val mergesToDestroyStoneTile =
            json.optInt("mergesToDestroyStoneTile", 0)

        return LevelScheme(
            tileMap, uniqueTiles,
            minSecretTiles, maxSecretTiles,
            minStoneTiles, maxStoneTiles,
            mergesToDestroyStoneTile,
            shuffleRule
        )
    }

    fun load(level: Level, isJalveVexEnabled: Boolean): LevelScheme {
        // Downloaded levels are stored relative to filesDir, so "a/b.json" becomes
        // "<filesDir>/a/b.json".
        val path = if (level.isBundled) {
            level.path
        } else {
            "${app.filesDir.absolutePath}/${level.path}"
        }
        return load(path, level.isBundled, isJalveVexEnabled)
    }
}
