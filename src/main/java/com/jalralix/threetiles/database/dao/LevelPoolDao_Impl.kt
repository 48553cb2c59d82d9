/*
 * Implements the level pool DAO over the LEVEL_POOL table. Writes go through performBlocking on a
 * writable connection inside a transaction, and reads use a read-only connection without one. Some
 * methods prepare their SQL inline, while others hand the work to shared block objects chosen by
 * an integer code. Every inline statement is closed in a finally block, so a failed bind or step
 * still releases it. firstItemId is the only method here that returns a Flow, and it re-runs its
 * query whenever LEVEL_POOL changes.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.coroutines.createFlow
import androidx.room.support.UsedStatusDispatch
import app.levelwrite.LevelWriteBlock
import app.levels.LevelPoolItem
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LevelPoolDao_Impl(
    __db: RoomDatabase,
) : LevelPoolDao {
    private val __db: RoomDatabase

    /**
     * Binds LevelPoolItem rows for INSERT OR REPLACE; it is internal, so blocks in the same module
     * that are given this DAO can use it.
     */
    internal val insertAdapter: EntityInsertAdapter<LevelPoolItem>
    init {
        this.__db = __db
        this.insertAdapter = LevelPoolInsertAdapter()
    }

    public override fun insert(items: List<LevelPoolItem>): Unit {
        // Runs as one transaction, so the list is either written whole or rolled back if a row
        // fails.
        val _block = LevelWriteBlock(12, this, items)
        performBlocking(__db, false, true, _block)
    }

    public override fun switchUsedStatus(path: String, isUsed: Boolean): Unit {
        performBlocking(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("UPDATE LEVEL_POOL SET isUsed=? WHERE path=?")
            try {
                // The flag is stored as 1 or 0; a path that matches no row leaves the table
                // unchanged.
                _stmt.bindLong(1, if (isUsed) 1L else 0L)
                _stmt.bindText(2, path)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun switchUsedStatus(isUsed: Boolean): Unit {
        val _block = UsedStatusDispatch(isUsed, 1)
        performBlocking(__db, false, true, _block)
    }

    public override fun transaction(action: (LevelPoolDao) -> Unit): Unit {
        val _block = LevelWriteBlock(11, this, action)
        performBlocking(__db, false, true, _block)
    }

    public override fun resetUsedStatus(): Unit {
        clearUsedStatus(this)
    }

    public override fun deleteAll(): Unit {
        performBlocking(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM LEVEL_POOL")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun query(isUsed: Boolean): List<LevelPoolItem> {
        val _block = UsedStatusDispatch(isUsed, 2)
        return performBlocking(__db, true, false, _block) as List<LevelPoolItem>
    }

    public override fun queryAll(): List<LevelPoolItem> {
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM LEVEL_POOL")
            try {
                // Column positions are looked up by name once, before the loop; a missing column
                // throws instead of reading the wrong field.
                val _idIndex = getColumnIndexOrThrow(_stmt, "id")
                val _pathIndex = getColumnIndexOrThrow(_stmt, "path")
                val _isBundledIndex = getColumnIndexOrThrow(_stmt, "isBundled")
                val _isUsedIndex = getColumnIndexOrThrow(_stmt, "isUsed")
                val _result = ArrayList<LevelPoolItem>()
                while (_stmt.step()) {
                    _result.add(
                        LevelPoolItem(
                            _stmt.getText(_idIndex),
                            _stmt.getText(_pathIndex),
                            _stmt.getLong(_isBundledIndex).toInt() != 0,
                            _stmt.getLong(_isUsedIndex).toInt() != 0,
                        )
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun firstItemIdSync(): String? {
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT id FROM LEVEL_POOL LIMIT 1")
            try {
                // Yields null both for an empty table and for a row whose id is NULL; with no
                // ORDER BY, SQLite decides which row comes first.
                if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun firstItemId(): Flow<List<String>> {
        val _tablesUsed: Array<String> = arrayOf("LEVEL_POOL")
        // Emits a list holding at most one id, empty when the table is empty, and emits again
        // after each change to LEVEL_POOL.
        return createFlow(__db, false, _tablesUsed) { _connection ->
            val _stmt = _connection.prepare("SELECT id FROM LEVEL_POOL LIMIT 1")
            try {
                val _result = ArrayList<String>()
                while (_stmt.step()) {
                    _result.add(_stmt.getText(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty, so this DAO declares no converter classes.
         */
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()
    }
}
