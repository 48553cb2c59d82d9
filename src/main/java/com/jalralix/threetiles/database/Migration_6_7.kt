/*
 * Moves the database from version 6 to 7 by adding the listOpenAnimationShown column to
 * COLLECTIONS, with existing rows set to 0.
 */
package com.jalralix.threetiles.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_6_7 : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `COLLECTIONS` ADD COLUMN `listOpenAnimationShown` INTEGER NOT NULL DEFAULT 0")
    }
}
