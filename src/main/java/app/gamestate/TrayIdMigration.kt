/*
 * Version 3 migration that gives tray tiles ids and triple groupings, and rewrites history entries
 * to refer to tray items by id. It first copies the tray and history tiles into TrayItem and
 * HistoryItem lists. Next it matches each history entry to the first unassigned tray tile with the
 * same category and type. It then marks runs of three equal adjacent tray tiles as triples.
 * Finally it rewrites the JSON in place and stores the last ids issued. It reads the category
 * field added by the version 2 migration.
 */
package app.gamestate

import app.migration.JsonMigration
import org.json.JSONObject
import java.util.LinkedList

internal class TrayIdMigration private constructor(version: Int) : JsonMigration(version) {
    override fun migrate(json: Any): Any {
        val state = (json as JSONObject).getJSONObject("state")
        val tray = state.getJSONArray("tray")
        val trayTiles = LinkedList<TrayItem>()
        repeat(tray.length()) { i ->
            val tile = tray.getJSONObject(i)

            val category = tile.getString("category")
            val type = tile.getInt("type")

            trayTiles.add(
                TrayItem(
                    category = category,
                    type = type,
                    id = 0,
                    tripleId = 0
                )
            )
        }

        val history = state.getJSONArray("history")

        val historyItems = LinkedList<HistoryItem>()
        repeat(history.length()) { i ->
            val tile = history.getJSONObject(i).getJSONObject("tile")

            val category = tile.getString("category")
            val type = tile.getInt("type")

            historyItems.add(
                HistoryItem(
                    category = category,
                    type = type,
                    trayItemId = 0
                )
            )
        }

        var lastTrayItemId = 0
        historyItems.forEach { historyItem ->
            val trayItem = trayTiles.firstOrNull {
                it.category == historyItem.category &&
                        it.type == historyItem.type &&
                        it.id == 0
            }

            trayItem ?: return@forEach

            lastTrayItemId += 1
            trayItem.id = lastTrayItemId

            historyItem.trayItemId = trayItem.id
        }

        // Three equal tiles in a row form a triple; tiles already in a triple are skipped
        var lastTripleId = 0
        // Tiles before this index already belong to a triple. So [A, A, A, A] marks indexes 0 to 2
        // with triple 1 and leaves index 3 without one.
        var nextFreeIndex = 0
        trayTiles.forEachIndexed { index, item ->
            if (index < nextFreeIndex) {
                return@forEachIndexed
            }

            val next = trayTiles.getOrNull(index + 1)
            val afterNext = trayTiles.getOrNull(index + 2)

            if (
                next != null &&
                next.category == item.category &&
                next.type == item.type &&
                afterNext != null &&
                afterNext.category == item.category &&
                afterNext.type == item.type
            ) {
                lastTripleId += 1
                item.tripleId = lastTripleId
                next.tripleId = item.tripleId
                afterNext.tripleId = item.tripleId
                nextFreeIndex = index + 3
            }
        }

        // This relies on trayTiles having the same order and length as the JSON tray, since the
        // list was built from it. The flat category and type move into a nested tile object.
        repeat(tray.length()) { i ->
            val tile = tray.getJSONObject(i)
            tile.remove("category")
            tile.remove("type")

            val trayItem = trayTiles[i]

            val tileJson = JSONObject()
            tileJson.put("category", trayItem.category)
            tileJson.put("type", trayItem.type)

            tile.put("tile", tileJson)
            tile.put("id", trayItem.id)
            // Only tiles in a triple get a tripleId key. A value of 0 means no triple, and the key
            // is left out.
            if (trayItem.tripleId > 0) {
                tile.put("tripleId", trayItem.tripleId)
            }
        }

        repeat(history.length()) { i ->
            val tileJson = history.getJSONObject(i)
            // History entries lose their tile object. A trayItemId of 0 marks an entry that
            // matched no tray tile.
            tileJson.remove("tile")

            val historyItem = historyItems[i]
            tileJson.put("trayItemId", historyItem.trayItemId)
        }

        // Each counter equals the number of ids issued, because ids start at 1 and rise by one.
        state.put("lastTrayItemId", lastTrayItemId)
        state.put("lastTripleId", lastTripleId)

        return json
    }

    companion object {
        val instance = TrayIdMigration(3)
    }
}
