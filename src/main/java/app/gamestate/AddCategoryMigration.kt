/*
 * Upgrades a saved-game JSON to version 2 by adding category "Regular" to three places: every tile
 * object in every column of every field layer, every tray entry, and the tile inside every history
 * entry. The parsed object is edited in place, and the same instance is returned. That makes
 * category available to the later migrations, which read it with getString.
 */
package app.gamestate

import app.migration.JsonMigration
import org.json.JSONObject

internal class AddCategoryMigration private constructor(version: Int) : JsonMigration(version) {
    override fun migrate(json: Any): Any {
        val obj = (json as JSONObject).getJSONObject("state")
        val field = obj.getJSONObject("field")

        val layers = field.getJSONArray("_layers")
        repeat(layers.length()) { layerIndex ->
            val layer = layers.getJSONObject(layerIndex)
            val columns = layer.getJSONArray("columns")

            repeat(columns.length()) { colIndex ->
                val column = columns.getJSONArray(colIndex)
                repeat(column.length()) { rowIndex ->
                    val item = column.optJSONObject(rowIndex)
                    // optJSONObject gives null for a slot that holds no object, such as an empty
                    // cell, so that slot is left untouched.
                    item?.put("category", "Regular")
                }
            }
        }

        val tray = obj.getJSONArray("tray")
        repeat(tray.length()) { i ->
            val item = tray.optJSONObject(i)
            item.put("category", "Regular")
        }

        val history = obj.getJSONArray("history")
        repeat(history.length()) { i ->
            val item = history.getJSONObject(i)
            val tile = item.getJSONObject("tile")
            tile.put("category", "Regular")
        }

        return json
    }

    companion object {
        val instance = AddCategoryMigration(2)
    }
}
