/*
 * Adds the COLLECTIONS table, one row per theme, in the step from version 4 to 5.
 */
package com.jalralix.threetiles.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_4_5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an already present table as it is.
        database.execSQL("CREATE TABLE IF NOT EXISTS `COLLECTIONS` (`collectionTheme` TEXT NOT NULL, `collectionElementsCount` INTEGER NOT NULL, `collectedElementsIndices` TEXT NOT NULL, `collectionDate` INTEGER, PRIMARY KEY(`collectionTheme`))")
    }
}
