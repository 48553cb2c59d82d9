/*
 * Room converter storing SeasonType by integer id; unknown ids read back as Regular.
 */
package app.levels

import androidx.room.TypeConverter

class SeasonTypeConverter {

    @TypeConverter
    fun fromEnum(type: SeasonType) = type.id

    @TypeConverter
    fun toEnum(id: Int) = SeasonType.entries.find { it.id == id } ?: SeasonType.Regular
}
