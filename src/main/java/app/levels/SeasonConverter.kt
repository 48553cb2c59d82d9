/*
 * Lets Room store a Season as its Int id; reading an id with no matching Season throws
 * IllegalArgumentException.
 */
package app.levels

import androidx.room.TypeConverter

class SeasonConverter {

    @TypeConverter
    fun fromEnum(season: Season): Int {
        return season.id
    }

    @TypeConverter
    fun toEnum(id: Int): Season {
        return requireNotNull(Season.findById(id)) {
            "Invalid season id : $id"
        }
    }
}
