/*
 * Keeps level records and progress counters for the game by combining LevelDao for stored levels
 * with GamePrefs and TleEventsTracker for finished-level counts. Coroutine methods switch to
 * Dispatchers.IO, Flows use flowOn(Dispatchers.IO), and RxJava Flowables subscribe on
 * Schedulers.io(). The Sync read, insert, the count checks, the merge and reset methods and
 * updatePaths have no such switch, so they run on the caller's thread. The merge methods rebuild a
 * season from file info inside a DAO transaction, and each counter method reads a preference value
 * and writes back the new one.
 */
package app.data

import app.analytics2.TleEventsTracker
import app.chest.TleInfo
import app.chest.getSeason
import app.chest.getTleType
import app.levelfile.LevelFileInfo
import app.levels.Level
import app.levels.LevelPoolItem
import app.levels.Season
import app.levels.SeasonType
import app.optional.Optional
import app.prefs.GamePrefs
import app.prefs.asFlow
import com.jalralix.threetiles.database.dao.LevelDao
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Function

@Singleton
class LevelRepository @Inject constructor(
    internal val dao: LevelDao,
    private val generalPrefs: GamePrefs,
    private val tleLevelsCountPrefs: TleEventsTracker,
) {
    /**
     * Always adds one to the global finished count. If the level's season maps to a TLE type with
     * a category, the TLE counters change only when tleInfo is given; otherwise the theme's won
     * counter goes up. Example: with levelsCount 10, finishing index 9 gives 9 + 1 == 10, so both
     * the level count and the whole-TLE count for that category rise.
     */
    fun incrementTotalCompleteLevelsCount(level: Level, tleInfo: TleInfo?, theme: Theme) {
        with(generalPrefs.totalFinishedLevelsCount) { set(get() + 1) }

        // TLE levels are counted per category, all other levels per theme
        val tleType = level.season.getTleType()
        val tleCategory = tleType?.category
        if (tleCategory != null) {
            if (tleInfo != null) {
                val isTleComplete = (level.index + 1) == tleInfo.settings.levelsCount
                with(tleLevelsCountPrefs) {
                    incrementTleLevelCompleted(tleCategory)
                    if (isTleComplete) {
                        incrementTleCompleted(tleCategory)
                    }
                }
            }
        } else {
            with(generalPrefs.wonLevels(theme)) { set(get() + 1) }
        }
    }

    fun addTotalCompleteLevelsCount(number: Int) {
        with(generalPrefs.totalFinishedLevelsCount) { set(get() + number) }
    }

    fun getWonLevelsInTheme(theme: Theme): Int {
        return generalPrefs.wonLevels(theme).get()
    }

    fun setWonLevelsInTheme(theme: Theme, count: Int) {
        generalPrefs.wonLevels(theme).set(count)
    }

    fun observeWonLevelsInTheme(theme: Theme): Flow<Int> {
        return generalPrefs.wonLevels(theme).asFlow()
    }

    fun getTleLevelsCompletedCount(tleCategory: TleCategory): Int {
        return tleLevelsCountPrefs.tleLevelsCompletedCount(tleCategory).get()
    }

    fun setTleLevelsCompletedCount(tleCategory: TleCategory, count: Int) {
        tleLevelsCountPrefs.tleLevelsCompletedCount(tleCategory).set(count)
    }

    fun getTleCompletedCount(tleCategory: TleCategory): Int {
        return tleLevelsCountPrefs.tleCompletedCount(tleCategory).get()
    }

    /**
     * Emits true while the DAO reports a first id for the season type and false when it reports
     * null, that is, when no level of that type is stored.
     */
    fun observeHasLevels(seasonType: SeasonType): Flow<Boolean> {
        return dao.observeFirstId(seasonType)
            .map { it != null }
            .flowOn(Dispatchers.IO)
    }

    fun getLevel(levelId: String): Flowable<Level> {
        return dao.getLevel(levelId).subscribeOn(Schedulers.io())
    }

    fun deleteAll() = dao.deleteAll()

    /**
     * isTle false selects the Regular season type. LevelListToFirstMapper keeps only the first
     * element of each emitted list, so an empty result emits an empty Optional rather than no
     * item.
     */
    fun getLevelByIndex(levelIndex: Int, isTle: Boolean): Flowable<Optional<Level>> {
        return dao.getLevelByIndex(levelIndex, if (isTle) SeasonType.Tle else SeasonType.Regular)
            .subscribeOn(Schedulers.io())
            .map(LevelListToFirstMapper)
    }

    fun insert(levels: List<Level>) {
        dao.insertOrIgnore(levels)
    }

    /**
     * Blocking count query on the caller's thread. The Season overload below works the same way.
     */
    fun hasLevels(seasonType: SeasonType) = dao.getLevelsCount(seasonType) > 0

    fun deleteAll(season: Season) = dao.deleteAll(season)

    fun hasLevels(season: Season) = dao.getLevelsCount(season) > 0

    /**
     * All steps share one transaction, so the season is never left deleted without its levels. The
     * levels are read, the season is deleted, and the same levels are reinserted with isComplete
     * cleared. insertOrIgnore finds no conflicts because the rows were just removed.
     */
    fun resetLevels(season: Season) {
        dao.transaction {
            val levels = getSeasonSync(season)
            deleteAll(season)
            insert(levels.onEach { it.isComplete = false })
        }
    }

    suspend fun completeFirstTleLevels(tleType: TleType, count: Int): Boolean =
        withContext(Dispatchers.IO) { dao.completeFirstSeasonLevelsIfExist(tleType.getSeason(), count) }

    /**
     * Rebuilds Season1 from the file list. Each level's index is its position in newRawLevels, and
     * isComplete is carried over from an old level whose id equals the file's levelName; unmatched
     * names start incomplete. Example: if old "a" was complete and the new list is [b, a], "a"
     * gets index 1 and stays complete. Old rows absent from the new list are not removed here.
     */
    fun mergeRegularLevels(newRawLevels: List<LevelFileInfo>) = dao.transaction {
        val oldLevels = getSeasonSync(Season.Season1)
        it.insertOrReplace(newRawLevels.mapIndexed { index, fileInfo ->
            val oldCompleteStatus = oldLevels.firstOrNull { level ->
                level.id == fileInfo.levelName
            }?.isComplete == true
            Level(
                index = index, path = fileInfo.path,
                isBundled = fileInfo.isBundled, id = fileInfo.levelName, isComplete = false,
                seasonType = fileInfo.season.type,
                season = fileInfo.season, poolItemId = null,
            )
                .apply { isComplete = oldCompleteStatus }
        })
    }

    /**
     * Sorts by numberInSeason so that index follows that number. Every level is written as
     * incomplete, which replaces stored progress for rows with the same id.
     */
    fun mergeTleSeason(newRawLevels: List<LevelFileInfo>) = dao.transaction {
        it.insertOrReplace(newRawLevels
            .sortedBy { rawLevel -> rawLevel.numberInSeason }
            .mapIndexed { index, rawLevel ->
                Level(
                    index = index,
                    path = rawLevel.path,
                    isBundled = rawLevel.isBundled,
                    id = rawLevel.levelName,
                    isComplete = false,
                    season = rawLevel.season,
                    seasonType = rawLevel.season.type,
                    poolItemId = null,
                )
            })
    }

    suspend fun getSeason(season: Season): List<Level> = withContext(Dispatchers.IO) {
        dao.querySeason(season)
    }

    /**
     * Synchronous query, called inside the transactions of resetLevels and mergeRegularLevels.
     */
    fun getSeasonSync(season: Season) = dao.querySeasonSync(season)

    fun getAllLevelsFlow(seasonType: SeasonType): Flow<List<Level>> =
        dao.queryAllFlow(seasonType).flowOn(Dispatchers.IO)

    /**
     * Marks the first count regular levels complete and the rest incomplete, in the order
     * queryAllSuspend returns them. For example, count 3 over five levels gives three complete and
     * two incomplete. A count of zero or less returns before any query and leaves the levels
     * unchanged.
     */
    suspend fun completeRegularLevels(count: Int) {
        withContext(Dispatchers.IO) {
            if (count <= 0) return@withContext
            dao.transactionSuspendable {
                dao.queryAllSuspend(SeasonType.Regular)
                    .mapIndexed { index, level -> level.copy(isComplete = index < count) }
                    .run { dao.update(this) }
            }
        }
    }

    fun getLastRegularLevel(): Flowable<Level> =
        dao.getLastLevel(SeasonType.Regular).subscribeOn(Schedulers.io())

    suspend fun getRegularLevelIndexes(): List<Int> = withContext(Dispatchers.IO) {
        dao.getLevelIndexes(SeasonType.Regular)
    }

    suspend fun getLevelById(poolItemId: String): Level? = withContext(Dispatchers.IO) {
        dao.getLevelById(poolItemId)
    }

    suspend fun getFirstIncompleteRegularLevel(): Level? = withContext(Dispatchers.IO) {
        dao.getFirstIncompleteLevel(SeasonType.Regular)
    }

    suspend fun getCompleteRegularLevelsCount(): Int = withContext(Dispatchers.IO) {
        dao.getCompleteLevelsCount(SeasonType.Regular)
    }

    fun observeCompleteRegularLevelsCount(): Flowable<Int> =
        dao.observeCompleteLevelsCount(SeasonType.Regular).subscribeOn(Schedulers.io())

    fun observeSeason(season: Season): Flow<List<Level>> =
        dao.observeSeason(season).flowOn(Dispatchers.IO)

    fun getTotalCompleteLevelsCount(): Int = generalPrefs.totalFinishedLevelsCount.get()

    suspend fun completeLevelWithId(levelId: String) {
        withContext(Dispatchers.IO) {
            dao.completeLevel(levelId)
        }
    }

    suspend fun getLevelsCountInSeasonSuspend(season: Season): Int = withContext(Dispatchers.IO) {
        dao.getLevelsCountInSeason(season)
    }

    suspend fun getLevelByIndex(index: Int, seasonType: SeasonType): Level? =
        withContext(Dispatchers.IO) {
            dao.getLevelByIndexSuspend(index, seasonType)
        }

    suspend fun getLevelsCount(seasonType: SeasonType): Int = withContext(Dispatchers.IO) {
        dao.getLevelsCountSuspend(seasonType)
    }

    /**
     * Loads the stored levels whose poolItemId is among the given ids, copies path and isBundled
     * from the matching pool item, and writes them back with insertOrReplace. An empty lookup
     * skips the write.
     */
    fun updatePaths(poolItems: List<LevelPoolItem>) {
        val levels = dao.getLevelsFromPool(poolItems.map { it.id })

        if (levels.isEmpty()) return

        levels.forEach { level ->
            val poolItem = poolItems.firstOrNull { it.id == level.poolItemId }
            if(poolItem != null){
                level.path = poolItem.path
                level.isBundled = poolItem.isBundled
            }
        }

        dao.insertOrReplace(levels)
    }

    /**
     * A single stateless instance is reused for every getLevelByIndex stream.
     */
    private object LevelListToFirstMapper : Function<List<Level>, Optional<Level>> {
        override fun apply(it: List<Level>): Optional<Level> {
            return Optional(it.firstOrNull())
        }
    }

    /**
     * Orders levels by their index in the season.
     */
    fun compare(first: Level, second: Level): Int = first.index.compareTo(second.index)
}
