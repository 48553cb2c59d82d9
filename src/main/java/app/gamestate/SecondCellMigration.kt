/*
 * Version 5 migration that adds isSecondCellEnabled as false and derives extraTrayCellsCount from
 * the older isTrayExtended flag.
 */
package app.gamestate

import app.migration.JsonMigration
import org.json.JSONObject

internal class SecondCellMigration private constructor(version: Int) : JsonMigration(version) {
    override fun migrate(json: Any): Any {
        val jsonObject = (json as JSONObject).getJSONObject("state")
        jsonObject.put("isSecondCellEnabled", false)

        // true gives 1 extra cell and false gives 0. If the flag is missing, getBoolean throws.
        val extraTrayCellsCount = if (jsonObject.getBoolean("isTrayExtended")) 1 else 0
        jsonObject.put("extraTrayCellsCount", extraTrayCellsCount)

        return json
    }

    companion object {
        val instance = SecondCellMigration(5)
    }
}
