/*
 * Marks one META_LAYER row, found by theme and id, as used by writing revision and timestamp on
 * the given connection.
 */
package com.jalralix.threetiles.database.dao

import androidx.sqlite.SQLiteConnection
import com.jalralix.threetiles.theme.Theme

class SetUsedLambda(
    @JvmField val revision: Int,
    @JvmField val timestamp: Long,
    @JvmField val dao: MetaLayerDao_Impl,
    @JvmField val theme: Theme,
    @JvmField val id: String,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any = (o as SQLiteConnection).run {
            val statement = prepare(
                """
        UPDATE META_LAYER 
        SET usedInRevision = ?, usedAt = ?
        WHERE theme = ? AND id = ?
        """,
            )
            try {
                // Bind indexes start at 1 and advance in placeholder order: revision, timestamp,
                // theme, id.
                var argIndex = 1
                statement.bindLong(argIndex, revision.toLong())
                argIndex++
                statement.bindLong(argIndex, timestamp)
                argIndex++
                val _tmp: String
                // The theme is stored as text through themeConverter, the same mapping the readers
                // undo with toEnum.
                _tmp = dao.themeConverter.fromEnum(theme)
                statement.bindText(argIndex, _tmp)
                argIndex++
                statement.bindText(argIndex, id)
                statement.step()
            } finally {
                // Closed in finally, so a failing step still releases the statement.
                statement.close()
            }
            Unit
        }
}
