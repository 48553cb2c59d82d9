/*
 * Implements the level stats DAO over LEVEL_STATS using RxJava types. Both reads share
 * queryLevelStats: getLevelStats runs it once on a read-only connection as a Maybe, and
 * getLevelStatsStream runs it again whenever LEVEL_STATS changes. The insert is wrapped in a
 * Completable that does nothing until subscribed and then writes inside a transaction.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.levelwrite.LevelWriteBlock
import app.levels.LevelStats
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LevelStatsDao_Impl(
    __db: RoomDatabase,
) : LevelStatsDao {
    private val __db: RoomDatabase

    internal val insertAdapter: EntityInsertAdapter<LevelStats>
    init {
        this.__db = __db
        this.insertAdapter = LevelStatsInsertAdapter()
    }

    public override fun getLevelStats(levelIndex: Int): Maybe<LevelStats> {
        val _block = { _connection: SQLiteConnection -> queryLevelStats(_connection, levelIndex) }
        // If the block returns null, the Maybe completes without a value.
        return RxRoom.createMaybe(__db, true, false, _block)
    }

    public override fun getLevelStatsStream(levelIndex: Int): Flowable<LevelStats> {
        val _tablesUsed: Array<String> = arrayOf("LEVEL_STATS")
        val _block = { _connection: SQLiteConnection -> queryLevelStats(_connection, levelIndex) }
        return RxRoom.createFlowable(__db, false, _tablesUsed, _block)
    }

    public override fun insert(levelStats: LevelStats): Completable {
        val _block = LevelWriteBlock(13, this, levelStats)
        return RxRoom.createCompletable(__db, false, true, _block)
    }

    private fun queryLevelStats(_connection: SQLiteConnection, levelIndex: Int): LevelStats? {
        val _stmt = _connection.prepare("SELECT * FROM LEVEL_STATS  WHERE levelIndex=?")
        try {
            _stmt.bindLong(1, levelIndex.toLong())
            val _levelIndexColumn = getColumnIndexOrThrow(_stmt, "levelIndex")
            val _bestScoreColumn = getColumnIndexOrThrow(_stmt, "bestScore")
            val _bestTimeColumn = getColumnIndexOrThrow(_stmt, "bestTime")
            // Only the first matching row is read, through a single step; if no row matches, the
            // result is null.
            return if (_stmt.step()) {
                LevelStats(
                    _stmt.getLong(_levelIndexColumn).toInt(),
                    _stmt.getLong(_bestScoreColumn).toInt(),
                    _stmt.getLong(_bestTimeColumn),
                )
            } else {
                null
            }
        } finally {
            // Closing in finally releases the statement both on a normal return and when an
            // exception is thrown.
            _stmt.close()
        }
    }

    public companion object {
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()
    }
}
