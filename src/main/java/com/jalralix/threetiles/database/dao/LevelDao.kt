/*
 * Room data access for the LEVELS table, whose rows carry an id, a season, a seasonType, a
 * levelIndex, a poolItemId and an isComplete flag. Reads come in several forms for different
 * callers: Kotlin Flow, RxJava Flowable and Observable, suspend, and blocking calls. The stream
 * forms re-run their query and emit again whenever LEVELS changes. Writes insert, update, delete
 * or mark levels complete. The two transaction helpers let a caller group several of these calls
 * so they commit or roll back together.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import app.levels.Level
import app.levels.Season
import app.levels.SeasonType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Flowable

@Dao
interface LevelDao {

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE season=:season 
        ORDER BY levelIndex
        """
    )
    /**
     * The same season query, ordered by levelIndex, also backs querySeason, querySeasonSync,
     * querySeasonStream and queryAll(season); only the delivery style differs.
     */
    fun observeSeason(season: Season): Flow<List<Level>>

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE season=:season 
        ORDER BY levelIndex
        """
    )
    suspend fun querySeason(season: Season): List<Level>

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE season=:season 
        ORDER BY levelIndex
        """
    )
    /**
     * This is a blocking call, so Room rejects it on the main thread unless the database allows
     * main-thread queries.
     */
    fun querySeasonSync(season: Season): List<Level>

    /**
     * With no argument this clears the whole table; the overloads below delete only one seasonType
     * or one season.
     */
    @Query("DELETE FROM LEVELS")
    fun deleteAll()

    @Query("DELETE FROM LEVELS WHERE seasonType = :seasonType")
    fun deleteAll(seasonType: SeasonType)

    @Query("DELETE FROM LEVELS WHERE season = :season")
    fun deleteAll(season: Season)

    /**
     * IGNORE skips any level whose key already exists, so a stored row and its isComplete flag are
     * kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrIgnore(level: List<Level>)

    /**
     * REPLACE deletes a conflicting row and writes the new one, so its isComplete value overwrites
     * the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(modules: List<Level>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplaceSuspendable(modules: List<Level>)

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE season=:season 
        ORDER BY levelIndex
        """
    )
    fun querySeasonStream(season: Season): Flowable<List<Level>>

    @Query(
        """
            SELECT COUNT(*) FROM LEVELS 
            WHERE season = :season
            """
    )
    fun observeLevelsCountInSeason(season: Season): Observable<Int>

    @Query(
        """
            SELECT * FROM LEVELS 
            WHERE seasonType = :seasonType AND levelIndex = :index
            LIMIT 1
            """
    )
    /**
     * Emits null while no row matches; with no ORDER BY, duplicate indexes yield whichever row
     * SQLite returns first.
     */
    fun observeLevelByIndex(index: Int, seasonType: SeasonType): Flow<Level?>

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE levelIndex=:levelIndex AND seasonType = :seasonType 
        LIMIT 1
        """
    )
    /**
     * Signals absence with an empty list instead of null; LIMIT 1 caps the list at one element.
     */
    fun getLevelByIndex(levelIndex: Int, seasonType: SeasonType): Flowable<List<Level>>

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE id=:levelId
        """
    )
    suspend fun getLevelById(levelId: String): Level?

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE id=:levelId
        """
    )
    /**
     * Room's Flowable of a non-null type emits nothing while the id is missing.
     */
    fun getLevel(levelId: String): Flowable<Level>

    @Query(
        """
            SELECT * FROM LEVELS
            WHERE poolItemId IN (:poolItemIds)
        """
    )
    /**
     * Room expands the list into one bind argument per id, so an empty list matches no rows; the
     * order of results is not defined.
     */
    fun getLevelsFromPool(poolItemIds: List<String>): List<Level>

    @Query(
        """
        SELECT COUNT(*) FROM LEVELS 
        WHERE season = :season
        """
    )
    fun getLevelsCount(season: Season): Int

    @Query(
        """
        SELECT COUNT(*) FROM LEVELS 
        WHERE seasonType = :seasonType
        """
    )
    fun getLevelsCount(seasonType: SeasonType): Int

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE season = :season 
        ORDER BY levelIndex
        """
    )
    fun queryAll(season: Season): List<Level>

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE seasonType = :seasonType 
        ORDER BY levelIndex
        """
    )
    fun queryAll(seasonType: SeasonType): List<Level>

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE seasonType = :seasonType 
        ORDER BY levelIndex
        """
    )
    fun queryAllFlow(seasonType: SeasonType): Flow<List<Level>>

    @Query(
        """
        SELECT * FROM LEVELS 
        WHERE seasonType = :seasonType 
        ORDER BY levelIndex
        """
    )
    suspend fun queryAllSuspend(seasonType: SeasonType): List<Level>

    /**
     * Rows are matched by primary key; a level that is not stored is skipped, not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(levels: List<Level>)

    @Update
    fun update(level: Level)

    /**
     * The block gets this DAO, so all its calls run in one transaction; an exception in the block
     * rolls back every write it made.
     */
    @Transaction
    fun transaction(block: (LevelDao) -> Unit) {
        block(this)
    }

    /**
     * This suspend variant lets the block call suspend DAO methods inside the same transaction.
     */
    @Transaction
    suspend fun transactionSuspendable(
        block: suspend (LevelDao) -> Unit
    ) {
        block(this)
    }

    @Query(
        """
            SELECT * FROM LEVELS 
            WHERE seasonType = :seasonType AND levelIndex = :index
            LIMIT 1
            """
    )
    suspend fun getLevelByIndexSuspend(index: Int, seasonType: SeasonType): Level?

    @Query(
        """
            SELECT COUNT(*) FROM LEVELS 
            WHERE season = :season
            """
    )
    suspend fun getLevelsCountInSeason(season: Season): Int

    /**
     * The count check and the update run in one transaction. For example, with count 3 it marks
     * levels with levelIndex 0, 1 and 2 complete and returns true. It returns false without
     * writing when the season has no rows.
     */
    @Transaction
    suspend fun completeFirstSeasonLevelsIfExist(season: Season, count: Int) = getLevelsCountInSeason(season)
        .let {
            when {
                it > 0 -> {
                    completeFirstSeasonLevels(season, count)
                    true
                }
                else -> false
            }
        }

    @Query(
        """
            UPDATE LEVELS 
            SET isComplete = 1 
            WHERE season = :season AND levelIndex < :count
        """
    )
    /**
     * The comparison is strict, so the level whose index equals count stays unchanged.
     */
    suspend fun completeFirstSeasonLevels(season: Season, count: Int)

    @Query(
        """
            SELECT COUNT(*) FROM LEVELS 
            WHERE isComplete=1 AND seasonType=:seasonType
            """
    )
    fun observeCompleteLevelsCount(seasonType: SeasonType): Flowable<Int>

    @Query(
        """
            SELECT COUNT(*) FROM LEVELS 
            WHERE isComplete=1 AND seasonType=:seasonType
            """
    )
    suspend fun getCompleteLevelsCount(seasonType: SeasonType): Int

    @Query(
        """
            SELECT COUNT(*) FROM LEVELS
            WHERE seasonType = :seasonType 
        """
    )
    suspend fun getLevelsCountSuspend(seasonType: SeasonType): Int

    @Query(
        """
            SELECT levelIndex FROM LEVELS
            WHERE seasonType = :seasonType 
        """
    )
    /**
     * Indexes come back unordered because the query has no ORDER BY.
     */
    suspend fun getLevelIndexes(seasonType: SeasonType): List<Int>

    @Query(
        """
            SELECT * FROM LEVELS 
            WHERE seasonType = :seasonType AND isComplete = 0
            ORDER BY levelIndex ASC 
            LIMIT 1
            """
    )
    /**
     * Returns null when every level of the type is complete or none exist.
     */
    suspend fun getFirstIncompleteLevel(seasonType: SeasonType): Level?

    @Query(
        """
        SELECT id FROM LEVELS 
        WHERE season = :season 
        LIMIT 1
        """
    )
    /**
     * There is no ORDER BY, so this is whichever row SQLite returns first, not necessarily the
     * lowest levelIndex.
     */
    suspend fun getFirstLevelId(season: Season): String?

    @Query(
        """
        SELECT id FROM LEVELS 
        WHERE seasonType = :seasonType
        LIMIT 1
        """
    )
    fun observeFirstId(seasonType: SeasonType): Flow<String?>

    @Query(
        """
            SELECT * FROM LEVELS 
            WHERE seasonType = :seasonType
            ORDER BY levelIndex DESC 
            LIMIT 1
            """
    )
    /**
     * Takes the highest levelIndex; nothing is emitted while the type has no levels.
     */
    fun getLastLevel(seasonType: SeasonType): Flowable<Level>

    /**
     * An id not in the table updates nothing and raises no error.
     */
    @Query("UPDATE LEVELS SET isComplete=1 WHERE id = :levelId")
    suspend fun completeLevel(levelId: String)

}
