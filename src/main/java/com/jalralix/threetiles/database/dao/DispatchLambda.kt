/*
 * Runs one of several small actions chosen by kind, casting the single argument to whatever that
 * branch needs: kind 0 writes one LEVEL_POOL path's used flag, kinds 1 and 2 add fields to an
 * analytics event, kind 3 checks a level file's tile count, kind 5 matches a field item against
 * the tray item, and any other kind sets the SDK's geo-IP switch. If payload or the argument has
 * the wrong type for the kind, the cast throws ClassCastException.
 */
package com.jalralix.threetiles.database.dao

import androidx.sqlite.SQLiteConnection
import app.analytics.AnalyticEvent
import app.content.update.BaseLevelUpdater
import app.game.model.FieldItem
import app.game.model.TrayItem
import app.levelfile.LevelFileInfo
import app.levels.CollectionId
import com.jalralix.threetiles.theme.Theme
import tiles.isJoker
import tiles.isStone

class DispatchLambda(
  @JvmField val payload: Any?,
  @JvmField val flag: Boolean,
  @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Takes flag before payload and only reorders them into the primary constructor.
     */
    constructor(flag: Boolean, payload: Any?, kind: Int) : this(payload, flag, kind)

    override fun invoke(o: Any?): Any = when (kind) {
        0 -> (o as SQLiteConnection).run {
            val statement = prepare(
                "UPDATE LEVEL_POOL SET isUsed=? WHERE path=?",
            )
            try {
                var argIndex = 1
                // SQLite has no boolean type, so flag is stored as 1 or 0. Placeholder indexes
                // start at 1, and path fills the second one.
                statement.bindLong(argIndex, if (flag) 1L else 0L)
                argIndex++
                statement.bindText(argIndex, payload as String)
                statement.step()
            } finally {
                // Runs even when step throws, so the prepared statement is always released.
                statement.close()
            }
            Unit
        }
        1 -> {
            (o as AnalyticEvent).apply {
                put("Memory", (payload as Theme).id)
                put("Way", if (flag) "One By One" else "Single Tap")
            }
            Unit
        }
        2 -> {
            (o as AnalyticEvent).apply {
                put("Collection", (payload as CollectionId).key)
                put("Type", if (flag) "Manual" else "Auto")
            }
            Unit
        }
        3 -> {
            val updater = payload as BaseLevelUpdater
            val fileInfo = o as LevelFileInfo
            val isOk = try {
                val scheme = updater.levelSchemeLoader.load(fileInfo, flag)
                val map = scheme.map
                // A level is usable only if its tiles can all be matched in threes
                val isTilesNumberValid = if (map.layersCount == 0) {
                    false
                } else {
                    // Counts every cell equal to true across all columns of all layers.
                    val allTilesNumber = map.layers.sumOf { layer ->
                        layer.columns.sumOf { col ->
                            col.count { it == true }
                        }
                    }
                    // For example, 27 tiles pass because 27 % 3 == 0, while 28 fail. At least one
                    // unique tile type is also required.
                    allTilesNumber % 3 == 0 && scheme.uniqueTiles >= 1
                }
                isTilesNumberValid
            } catch (t: Throwable) {
                timber.log.Timber.Forest.e(t)
                false
            }
            isOk
        }
      5 -> (o as Pair<Int, FieldItem>).let { pair ->
          val trayItem = (payload as TrayItem)
          // A joker never matches and a stone matches only when flag is true. Otherwise the tile
          // types must be equal, e.g. a tray tile of type 4 matches only field tiles of type 4.
          !pair.second.tile.isJoker &&
                  (flag || !pair.second.tile.isStone) && pair.second.tile.type == trayItem.tile.type
      }
        else -> {
            (o as sdk.facade.TalvotixSdk).turnOffGeoIP = flag
            Unit
        }
    }
}
