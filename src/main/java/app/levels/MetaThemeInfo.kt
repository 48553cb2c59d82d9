/*
 * Room row, one per Theme as primary key, holding that theme's resources state, an optional etag
 * and a downloadedAt value.
 */
package app.levels

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.jalralix.threetiles.theme.Theme

@Entity(
    tableName = "META_THEME_INFO"
)
data class MetaThemeInfo(
    @ColumnInfo(name = "theme")
    @PrimaryKey
    val theme: Theme,
    @ColumnInfo(name = "resourcesState")
    val resourcesState: ResourcesState,
    @ColumnInfo(name = "etag")
    val etag: String?,
    @ColumnInfo(name = "downloadedAt")
    val downloadedAt: Long,
) {
    companion object
}
