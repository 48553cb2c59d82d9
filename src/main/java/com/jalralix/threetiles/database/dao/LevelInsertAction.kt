/*
 * Writes a list of Level rows on a given SQLite connection through one of the DAO's adapters,
 * chosen by variant. Variant 0 calls handleMultiple on levelReplaceUpdateAdapter, 1 inserts via
 * levelInsertOrIgnoreAdapter, and 2 or any other value inserts via levelInsertOrReplaceAdapter.
 * The result is always Unit.
 */
package com.jalralix.threetiles.database.dao

import androidx.sqlite.SQLiteConnection
import app.levels.Level

/**
 * Writes a batch of levels through one of the DAO's adapters; [variant] selects the adapter.
 */
class LevelInsertAction(
    val dao: LevelDao_Impl,
    val levels: List<Level>,
    val variant: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val connection = p1 as SQLiteConnection
        return when (variant) {
            // Unit.also runs the write for its effect and then yields Unit as the result.
            0 -> Unit.also {
                dao.levelReplaceUpdateAdapter.handleMultiple(connection, levels)
            }
            1 -> Unit.also {
                dao.levelInsertOrIgnoreAdapter.insert(connection, levels)
            }
            2 -> Unit.also {
                dao.levelInsertOrReplaceAdapter.insert(connection, levels)
            }
            else -> Unit.also {
                dao.levelInsertOrReplaceAdapter.insert(connection, levels)
            }
        }
    }
}
