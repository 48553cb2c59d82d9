/*
 * Binds a LevelStats to an INSERT OR REPLACE in the order levelIndex, bestScore, bestTime, so a
 * row that clashes on a key is overwritten.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.levels.LevelStats

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class LevelStatsInsertAdapter() : EntityInsertAdapter<LevelStats>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LEVEL_STATS` (`levelIndex`,`bestScore`,`bestTime`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LevelStats) {
        statement.bindLong(1, entity.levelIndex.toLong())
        statement.bindLong(2, entity.bestScore.toLong())
        // bestTime is already a Long and is bound as is; the Int fields are widened first.
        statement.bindLong(3, entity.bestTime)
    }
}
