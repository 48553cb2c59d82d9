/*
 * Binds LevelPoolItem fields, in column order, to an INSERT OR REPLACE, so a row that clashes on a
 * key is overwritten rather than raising an error.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.levels.LevelPoolItem

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class LevelPoolInsertAdapter() : EntityInsertAdapter<LevelPoolItem>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LEVEL_POOL` (`id`,`path`,`isBundled`,`isUsed`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LevelPoolItem) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.path)
        // Booleans become 1 or 0, and queryAll in LevelPoolDao_Impl reads any non-zero value back
        // as true.
        val _tmp: Int = if (entity.isBundled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.isUsed) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
    }
}
