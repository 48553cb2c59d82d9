package pool

import app.data.LevelRepository
import app.levelfile.LevelFileInfo
import app.levels.Level
import app.levels.LevelPoolItem
import app.levels.Season
import com.jalralix.threetiles.database.dao.LevelPoolDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Levels kept aside (LEVEL_POOL) for events that draw their levels at start, such as the short TLE.
 */
@Singleton
class LevelPool @Inject constructor(
    val poolDao: LevelPoolDao,
    val dao: LevelRepository,
) {

    fun observeIsEmpty(): Flow<Boolean> = poolDao.firstItemId().map { it.isEmpty() }

    fun isEmpty(): Boolean = poolDao.firstItemIdSync() == null

    /**
     * Replaces the pool with the given files. A level already in the pool keeps its used flag, and
     * the levels drawn from it get the new path.
     */
    fun mergeItems(levels: List<LevelFileInfo>) = poolDao.transaction {
        val existingList = queryAll()
        val toInsert = levels.map { level ->
            val found = existingList.find { it.id == level.levelName }
            LevelPoolItem(level.levelName, level.path, level.isBundled, found?.isUsed ?: false)
        }
        deleteAll()
        insert(toInsert)
        dao.updatePaths(toInsert)
    }

    /**
     * Draws count unused levels into the season and marks them used. With fewer than count unused
     * levels nothing is drawn and the list is empty.
     */
    fun takeLevels(count: Int, seasonFileId: String, season: Season): List<Level> {
        val taken = mutableListOf<Level>()
        poolDao.transaction {
            val free = query(isUsed = false)
            if (free.size < count) return@transaction
            free.take(count).forEachIndexed { index, item ->
                switchUsedStatus(item.path, true)
                taken += Level(
                    id = "$seasonFileId:${item.id}",
                    path = item.path,
                    season = season,
                    isBundled = item.isBundled,
                    isComplete = false,
                    index = index,
                    seasonType = season.type,
                    poolItemId = item.id,
                )
            }
        }
        dao.insert(taken)
        return taken
    }
}
