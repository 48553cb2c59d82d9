/*
 * Creates two empty tables for version 10 and moves no existing data.
 */
package com.jalralix.threetiles.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_9_10 : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // META_LAYER uses a composite key, so the same id may appear once per theme; price is the
        // only nullable column.
        database.execSQL(
            "CREATE TABLE 'META_LAYER' (" +
                "'id' TEXT NOT NULL, " +
                "'theme' TEXT NOT NULL, " +
                "'usedAt' INTEGER NOT NULL, " +
                "'usedInRevision' INTEGER NOT NULL, " +
                "'price' INTEGER, " +
                "PRIMARY KEY('id','theme')" +
                ")"
        )

        // META_THEME_INFO holds one row per theme, and etag may be NULL.
        database.execSQL(
            "CREATE TABLE 'META_THEME_INFO' (" +
                "'theme' TEXT NOT NULL, " +
                "'resourcesState' TEXT NOT NULL, " +
                "'etag' TEXT, " +
                "'downloadedAt' INTEGER NOT NULL, " +
                "PRIMARY KEY('theme')" +
                ")"
        )
    }
}
