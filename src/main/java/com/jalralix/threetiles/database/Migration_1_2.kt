/*
 * Upgrades the database from version 1 to 2 by rebuilding LEVEL_STATS so that each stats row is
 * keyed by the level's levelIndex from LEVELS, not by levelId.
 */
package com.jalralix.threetiles.database

import android.annotation.SuppressLint
import android.database.Cursor

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import logging.ErrorLogger

object Migration_1_2 : Migration(1, 2) {

    // rename table: LEVEL_STATS -> LEVEL_STATS_OLD
    // create table: LEVEL_STATS
    // copy data using new field "levelIndex" from table LEVELS
    // drop: LEVEL_STATS_OLD
    @SuppressLint("Range")
    override fun migrate(database: SupportSQLiteDatabase) {
        // Renaming rather than dropping keeps the old rows readable while the new table is filled
        // from them.
        database.execSQL("ALTER TABLE LEVEL_STATS RENAME TO LEVEL_STATS_OLD")

        database.execSQL(
            "CREATE TABLE 'LEVEL_STATS' (" +
            "'levelIndex' INTEGER NOT NULL, " +
            "'bestScore' INTEGER NOT NULL, " +
            "'bestTime' INTEGER NOT NULL, " +
            "PRIMARY KEY('levelIndex'))"
        )

        // The cursor yields one levelId for each old stats row, and every step of the loop inserts
        // at most one new row.
        val cursor = database.query("SELECT levelId FROM LEVEL_STATS_OLD")
        while (cursor.moveToNext()) {
            val levelId = cursor.getString(cursor.getColumnIndex("levelId"))
            // If the levelId has no match in LEVELS, the subquery returns NULL and the NOT NULL
            // levelIndex column rejects the insert. Two levelIds that map to the same levelIndex
            // break the primary key. In either case the exception is caught here, so that stats
            // row is lost and the remaining rows still migrate.
            try {
                database.execSQL(
                    "INSERT INTO LEVEL_STATS(levelIndex, bestScore, bestTime) VALUES " +
                    "((SELECT levelIndex FROM LEVELS WHERE id=?), " +
                    "(SELECT bestScore FROM LEVEL_STATS_OLD WHERE levelId=?), " +
                    "(SELECT bestTime FROM LEVEL_STATS_OLD WHERE levelId=?))",
                    arrayOf(levelId, levelId, levelId)
                )
            } catch (t: Throwable) {
                ErrorLogger.instance.e(t)
            }
        }
        cursor.close()

        // Runs after the loop has finished, since every insert still reads bestScore and bestTime
        // from the old table.
        database.execSQL("DROP TABLE IF EXISTS LEVEL_STATS_OLD")
    }
}
