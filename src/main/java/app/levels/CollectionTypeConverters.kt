/*
 * Room converter that stores a collection id as its key string and reads it back.
 */
package app.levels

import androidx.room.TypeConverter

class CollectionTypeConverters {

    @TypeConverter
    fun fromEnum(collectionId: CollectionId): String {
        return collectionId.key
    }

    @TypeConverter
    fun toEnum(key: String): CollectionId {
        // An unknown stored key throws instead of yielding null.
        return CollectionId.findByKey(key)
                ?: throw IllegalArgumentException("Invalid collection id : $key")
    }
}
