package com.jalralix.threetiles.database

import android.annotation.SuppressLint
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.levels.CollectionElement
import java.util.Date

// First we create a new table and copy data from the previous one.
// After that we parse each collected element and set data.
object Migration_5_6 : Migration(5, 6) {

    @SuppressLint("Range")
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `COLLECTIONS_TMP` (`collectionTheme` TEXT NOT NULL, `collectionElementsCount` INTEGER NOT NULL, `collectedElements` TEXT NOT NULL, `collectionDate` INTEGER, PRIMARY KEY(`collectionTheme`))")
        database.execSQL("INSERT INTO `COLLECTIONS_TMP`(`collectionTheme`,`collectionElementsCount`,`collectedElements`,`collectionDate`) SELECT `collectionTheme`,`collectionElementsCount`,`collectedElementsIndices`,`collectionDate` FROM `COLLECTIONS`")
        // Reads the old COLLECTIONS rows; their copies in COLLECTIONS_TMP still hold raw indices
        // until updated below.
        val cursor = database.query("SELECT * FROM COLLECTIONS")
        // Shared across all rows, so every element gets a distinct date: the first gets
        // 1647341946001 ms, the next 1647341946002.
        var index = 1
        while (cursor.moveToNext()) {
            val collectionTheme = cursor.getString(cursor.getColumnIndex("collectionTheme"))
            val collectedElementsIndices = cursor.getString(cursor.getColumnIndex("collectedElementsIndices"))!!
            // Expects ", " between ids; an empty string yields no ids, since empty entries
            // are skipped before parsing.
            val elementsArray: List<Int> = collectedElementsIndices.split(", ")
                .filter { elementId -> elementId.isNotEmpty() }
                .map { elementId ->
                    return@map Integer.parseInt(elementId)
                }

            //need to create separate array to update in database
            val elements =
                elementsArray.map { ableElement ->
                    // 1647341946 - 15 March 2022
                    val element = CollectionElement(
                        index = ableElement,
                        collectedDate = Date(1647341946000 + index),
                        collectAnimationShown = true
                    )
                    index += 1
                    return@map element
                }

            database.execSQL("UPDATE COLLECTIONS_TMP SET collectedElements = ? WHERE collectionTheme = ?", arrayOf(
                collectionElementTypeConverter.from(elements), collectionTheme))
        }
        cursor.close()

        // COLLECTIONS_TMP then takes the old name, with collectedElements replacing
        // collectedElementsIndices.
        database.execSQL("DROP TABLE IF EXISTS `COLLECTIONS`")
        database.execSQL("ALTER TABLE `COLLECTIONS_TMP` RENAME TO `COLLECTIONS`")
    }
}
