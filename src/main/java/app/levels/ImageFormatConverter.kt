package app.levels

import androidx.room.TypeConverter
import app.meta.ImageFormat

class ImageFormatConverter {

    @TypeConverter
    fun fromEnum(format: ImageFormat) = format.id

    /**
     * Throws on a stored id that matches no ImageFormat entry; there is no fallback.
     */
    @TypeConverter
    fun toEnum(id: Int) = ImageFormat.entries.find { it.id == id }!!
}
