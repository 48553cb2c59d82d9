package app.levels

import androidx.room.TypeConverter
import app.meta.ImageFormat2

class ImageFormatConverter {

    @TypeConverter
    fun fromEnum(format: ImageFormat2) = format.id

    /**
     * Throws on a stored id that matches no ImageFormat2 entry; there is no fallback.
     */
    @TypeConverter
    fun toEnum(id: Int) = ImageFormat2.entries.find { it.id == id }!!
}
