/*
 * Stores a string list in Room as one comma-joined text value.
 */
package com.jalralix.threetiles.database

import androidx.room.TypeConverter

class StringListConverter {

    @TypeConverter
    fun fromList(list: List<String>): String {
        return list.joinTo(StringBuilder(), ",").toString()
    }

    @TypeConverter
    fun toList(value: String): List<String> {
        return when {
            // Without this check, split would return one empty item; an empty list is stored as an
            // empty string, so it comes back empty.
            value.isEmpty() -> {
                emptyList()
            }
            else -> {
                value.split(",")
            }
        }
    }
}
