/*
 * Upgrades to schema 9 by renaming the old LEVELS table and creating a new one in its place. It
 * then reads each old row and re-inserts it with a derived path and a NULL poolItemId. It also
 * creates an empty LEVEL_POOL table keyed by id.
 */
package com.jalralix.threetiles.database

import android.annotation.SuppressLint
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

//Moves level data from the old LEVELS table to a new one with a path column.
object Migration_8_9 : Migration(8, 9) {
    /**
     * Suppresses the lint warning that getColumnIndex may return -1, because the columns read
     * below are expected to exist in the version 8 table.
     */
    @SuppressLint("Range")
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `LEVEL_POOL` (" +
                    "`id` TEXT NOT NULL, " +
                    "`path` TEXT NOT NULL, " +
                    "`isBundled` INTEGER NOT NULL, " +
                    "`isUsed` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))"
        )

        // Renaming first frees the LEVELS name for the new schema, while the old rows stay
        // readable as LEVELS_v8.
        database.execSQL("ALTER TABLE 'LEVELS' RENAME TO 'LEVELS_v8'")
        database.execSQL(
            "CREATE TABLE 'LEVELS' (" +
                    "'id' TEXT NOT NULL, " +
                    "'path' TEXT NOT NULL, " +
                    "'season' INTEGER NOT NULL, " +
                    "'isBundled' INTEGER NOT NULL, " +
                    "'isComplete' INTEGER NOT NULL, " +
                    "'levelIndex' INTEGER NOT NULL, " +
                    "'seasonType' INTEGER NOT NULL, " +
                    "'poolItemId' TEXT, " +
                    "PRIMARY KEY('id')" +
                    ")"
        )

        val cursor = database.query("SELECT * FROM LEVELS_v8")
        while (cursor.moveToNext()) {
            val levelId = cursor.getString(cursor.getColumnIndex("id"))
            val isBundled = cursor.getInt(cursor.getColumnIndex("isBundled"))
            val seasonType = cursor.getInt(cursor.getColumnIndex("seasonType"))

            //bundled levels keep their folder by season type
            //all other levels go to 3t_levels
            val path = when {
                // Example: a bundled level "a1" with seasonType 1 maps to levels/a1.json, and with
                // seasonType 2 to levels_tle/a1.json; any other case, such as bundled with
                // seasonType 3 or not bundled, maps to 3t_levels/a1.json.
                isBundled == 1 && seasonType == 1 -> "levels/${levelId}.json"
                isBundled == 1 && seasonType == 2 -> "levels_tle/${levelId}.json"
                else -> "3t_levels/${levelId}.json"
            }
            val season = cursor.getInt(cursor.getColumnIndex("season"))
            val isComplete = cursor.getInt(cursor.getColumnIndex("isComplete"))
            val levelIndex = cursor.getInt(cursor.getColumnIndex("levelIndex"))
            // The id and path are bound as arguments, while the integer columns are written into
            // the SQL text directly and copied unchanged.
            database.execSQL("INSERT INTO 'LEVELS' ('id', 'path', 'season', 'isBundled', 'isComplete', 'levelIndex', 'seasonType', 'poolItemId') VALUES (\n" +
                    "                        ?,\n" +
                    "                        ?,\n" +
                    "                        $season,\n" +
                    "                        $isBundled,\n" +
                    "                        $isComplete,\n" +
                    "                        $levelIndex,\n" +
                    "                        $seasonType,\n" +
                    "                        NULL\n" +
                    "                        )", arrayOf(levelId, path))
        }
        cursor.close()
    }
}
