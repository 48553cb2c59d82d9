package pool

import app.data.LevelRepository
import app.levels.Level
import app.levels.Season
import com.jalralix.threetiles.database.dao.LevelPoolDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Spare levels that a short TLE season is filled from; a level taken from the pool is marked used
 * and stored as a level of that season.
 */
@Singleton
class LevelPool @Inject constructor(
    val poolDao: LevelPoolDao,
    val dao: LevelRepository,
) {

    fun isEmpty(): Boolean = poolDao.firstItemIdSync() == null

    fun observeIsEmpty(): Flow<Boolean> = poolDao.firstItemId().map { it.isEmpty() }

    /**
     * Takes [count] unused pool levels for [season]. With fewer than [count] unused levels nothing
     * is taken and the list is empty.
     */
    fun takeLevels(count: Int, fileId: String, season: Season): List<Level> {
        val items = poolDao.query(isUsed = false).take(count)
        if (items.size < count) return emptyList()
        val levels = items.mapIndexed { index, item ->
            Level(
                id = "${fileId}_${index + 1}",
                path = item.path,
                season = season,
                isBundled = item.isBundled,
                isComplete = false,
                index = index,
                seasonType = season.type,
                poolItemId = item.id,
            )
        }
        poolDao.transaction {
            items.forEach { switchUsedStatus(it.path, true) }
        }
        dao.insert(levels)
        return levels
    }
}
