/*
 * Version 4 migration that sets initialTilesCount to 0 in the saved state, overwriting any
 * existing value, and returns the same object.
 */
package app.gamestate

import app.migration.JsonMigration
import org.json.JSONObject

internal class InitialTilesCountMigration private constructor(version: Int) : JsonMigration(version) {
    override fun migrate(json: Any): Any {
        (json as JSONObject)
            .getJSONObject("state")
            .put("initialTilesCount", 0)

        return json
    }

    companion object {
        val instance = InitialTilesCountMigration(4)
    }
}
