/*
 * Reads and stores per-level best results through the DAO, with all work subscribed on the IO
 * scheduler. Updating reads the current row, falls back to an empty default, and writes back only
 * when the new run beats the stored best score or best time.
 */
package app.data

import app.levels.LevelStats
import com.jalralix.threetiles.database.dao.LevelStatsDao
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

class LevelStatsRepository @Inject constructor(
    private val levelStatsDao: LevelStatsDao
) {
    fun getLevelStats(levelIndex: Int): Maybe<LevelStats> {
        return levelStatsDao.getLevelStats(levelIndex)
            .subscribeOn(Schedulers.io())
    }

    fun getLevelStatsStream(levelIndex: Int): Flowable<LevelStats> {
        return levelStatsDao.getLevelStatsStream(levelIndex)
            .subscribeOn(Schedulers.io())
    }

    /**
     * A level with no row gets score 0 and time Long.MAX_VALUE, so any real result counts as an
     * improvement; e.g. score 50 in 30000 ms writes a new row.
     */
    fun updateLevelStats(levelIndex: Int, score: Int, timeSpent: Long): Completable {
        return getLevelStats(levelIndex)
            .defaultIfEmpty(LevelStats(levelIndex, 0, Long.MAX_VALUE))
            .flatMapCompletable(BestScoreMerger(score, timeSpent, this))
            .subscribeOn(Schedulers.io())
    }

    private class BestScoreMerger(
        private val score: Int,
        private val time: Long,
        private val repository: LevelStatsRepository
    ) : Function<LevelStats, CompletableSource> {

        /**
         * Higher score and lower time are each kept on their own; stored 120 in 90000 ms plus a
         * run of 100 in 80000 ms gives 120 in 80000 ms.
         */
        override fun apply(levelStats: LevelStats): CompletableSource {
            val prevBestScore = levelStats.bestScore
            val prevBestTime = levelStats.bestTime

            val newBestScore = max(prevBestScore, score)
            val newBestTime = min(prevBestTime, time)

            // Writes only when either best changed, so an equal or worse run causes no insert.
            if (newBestScore != prevBestScore || newBestTime != prevBestTime) {
                val updatedLevelStats = levelStats.copy(bestScore = newBestScore, bestTime = newBestTime)
                return repository.levelStatsDao.insert(updatedLevelStats)
            }

            return Completable.complete()
        }
    }
}
