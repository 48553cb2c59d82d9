/*
 * Upgrades the schema from version 10 to 11. It adds a non-null format column to META_LAYER, which
 * every existing row receives as 0. It then scans every theme and moves qualifying themes' layers
 * to format 1, resetting 'downloaded' themes to 'empty'.
 */
package com.jalralix.threetiles.database

import android.database.Cursor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_10_11 : Migration(10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `META_LAYER` ADD COLUMN `format` INTEGER DEFAULT 0 NOT NULL")

        // The cursor reads every theme row. For each one, isNoLayerUsed runs a separate lookup
        // against META_LAYER before any update is made.
        val cursor: Cursor = database.query("SELECT theme, resourcesState FROM 'META_THEME_INFO'")
        while (cursor.moveToNext()) {
            // Both values are read as nullable. A null resourcesState is unequal to "ready", so
            // such a theme still qualifies if none of its layers is used.
            val resourcesState: String? = cursor.run { getColumnIndex("resourcesState").let { idx -> if (cursor.isNull(idx)) null else getString(idx) } }
            val theme: String? = cursor.run { getColumnIndex("theme").let { idx -> if (isNull(idx)) null else getString(idx) } }
            // only themes that are not ready and have no used layer are switched to format 1
            if  (theme != null && resourcesState != "ready" &&  database.isNoLayerUsed(theme)) {
                database.execSQL("UPDATE 'META_LAYER' SET format = 1 WHERE theme = ?", arrayOf(theme))
                // downloaded resources are marked as empty again
                if (resourcesState == "downloaded") {
                    database.execSQL("UPDATE 'META_THEME_INFO' SET resourcesState = 'empty' WHERE theme = ?", arrayOf(theme))
                }
            }
        }

        cursor.close()
    }

    /**
     * Returns true when no META_LAYER row for the theme has usedInRevision above 0. LIMIT 1 stops
     * the lookup at the first match, so count is 0 or 1.
     */
    private fun SupportSQLiteDatabase.isNoLayerUsed(themeId: String): Boolean {
        val where = "theme = ? AND usedInRevision > 0"
        return query("SELECT id FROM META_LAYER WHERE $where LIMIT 1", arrayOf(themeId)).use { it.count <= 0 }
    }
}
