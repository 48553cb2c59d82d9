/*
 * Room converter storing ResourcesState by its string id; unknown ids read back as Empty.
 */
package app.levels

import androidx.room.TypeConverter

class ItemStateConverter {

    @TypeConverter
    fun fromEnum(state: ResourcesState) = state.id

    @TypeConverter
    fun toEnum(id: String) = ResourcesState.findById(id) ?: ResourcesState.Empty
}
