/*
 * Moves the database from version 7 to 8 by adding the listUnlockAnimationShown column to
 * COLLECTIONS, with existing rows set to 0.
 */
package com.jalralix.threetiles.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_7_8 : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `COLLECTIONS` ADD COLUMN `listUnlockAnimationShown` INTEGER NOT NULL DEFAULT 0")
    }
}
