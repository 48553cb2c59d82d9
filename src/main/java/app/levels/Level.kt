/*
 * Room entity for one row of the LEVELS table, keyed by id; the index property is stored under the
 * column levelIndex, and poolItemId may be null.
 */
package app.levels

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LEVELS")
data class Level(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String,
    @ColumnInfo(name = "path")
    var path: String,
    @ColumnInfo(name = "season")
    var season: Season,
    @ColumnInfo(name = "isBundled")
    var isBundled: Boolean,
    @ColumnInfo(name = "isComplete")
    var isComplete: Boolean,
    @ColumnInfo(name = "levelIndex")
    var index: Int,
    @ColumnInfo(name = "seasonType")
    var seasonType: SeasonType,
    @ColumnInfo(name = "poolItemId")
    var poolItemId: String?,
) {

    /**
     * Decides by the stored seasonType alone, not by season.
     */
    fun isTle() = seasonType == SeasonType.Tle

    /**
     * Spells out every constructor field, in constructor order.
     */
    override fun toString(): String {
        return "Level(id=$id, path=$path, season=$season, isBundled=$isBundled, isComplete=$isComplete, index=$index, seasonType=$seasonType, poolItemId=$poolItemId)"
    }

    companion object
}
