/*
 * Lets Room store a Theme as its String id; reading an id with no matching Theme throws
 * IllegalArgumentException.
 */
package app.levels

import androidx.room.TypeConverter
import com.jalralix.threetiles.theme.Theme

class ThemeConverter {

    @TypeConverter
    fun fromEnum(theme: Theme): String {
        return theme.id
    }

    @TypeConverter
    fun toEnum(id: String): Theme {
        return requireNotNull(Theme.findById(id)) {
            "Invalid theme id : $id"
        }
    }
}
