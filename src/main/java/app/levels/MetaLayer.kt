/*
 * Room entity for META_LAYER with a composite key of id and theme, so one id may appear once per
 * theme.
 */
package app.levels

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.meta.ImageFormat
import com.jalralix.threetiles.theme.Theme

@Entity(tableName = "META_LAYER", primaryKeys = ["id", "theme"])
data class MetaLayer(
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "theme")
    val theme: Theme,
    @ColumnInfo(name = "usedAt")
    val usedAt: Long,
    @ColumnInfo(name = "usedInRevision")
    val usedInRevision: Int,
    @ColumnInfo(name = "price")
    val price: Int?,
    @ColumnInfo(name = "format")
    val format: ImageFormat
) {

    /**
     * A layer counts as used only when usedInRevision is positive; 0 or a negative value means
     * unused.
     */
    val isUsed get() = usedInRevision > 0

    override fun toString(): String {
        return "MetaLayer(id=$id, theme=$theme, usedAt=$usedAt, usedInRevision=$usedInRevision, price=$price, format=$format)"
    }

    companion object
}
