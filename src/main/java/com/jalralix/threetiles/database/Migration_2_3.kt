package com.jalralix.threetiles.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Upgrades from version 2 to 3. It first deletes LEVELS rows whose season is 666, then adds a
 * non-null seasonType column that every remaining row receives as 1.
 */
object Migration_2_3 : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM 'LEVELS' WHERE season = 666")
        database.execSQL("ALTER TABLE 'LEVELS' ADD 'seasonType' INTEGER NOT NULL DEFAULT 1")
    }
}
