/*
 * Room entity for LEVEL_STATS, keyed by levelIndex rather than by a level id, so at most one stats
 * row can exist for each index value.
 */
package app.levels

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "LEVEL_STATS")
data class LevelStats(
    @PrimaryKey
    @ColumnInfo(name = "levelIndex")
    var levelIndex: Int,
    @ColumnInfo(name = "bestScore")
    var bestScore: Int,
    @ColumnInfo(name = "bestTime")
    var bestTime: Long
) {

    override fun toString(): String {
        return "LevelStats(levelIndex=$levelIndex, bestScore=$bestScore, bestTime=$bestTime)"
    }

    companion object
}
