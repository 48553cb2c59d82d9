/*
 * Room entity for one LEVEL_POOL row, keyed by the string id; each column name matches its
 * property name.
 */
package app.levels

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LEVEL_POOL")
data class LevelPoolItem(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String,
    @ColumnInfo(name = "path")
    var path: String,
    @ColumnInfo(name = "isBundled")
    var isBundled: Boolean,
    @ColumnInfo(name = "isUsed")
    var isUsed: Boolean
) {

    /**
     * Spells out all four fields in constructor order.
     */
    override fun toString(): String {
        return "LevelPoolItem(id=$id, path=$path, isBundled=$isBundled, isUsed=$isUsed)"
    }

    companion object
}
