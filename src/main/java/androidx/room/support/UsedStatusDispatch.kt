/*
 * Runs one of two LEVEL_POOL statements on the SQLite connection passed as the argument. isUsed is
 * bound as 1 or 0.
 */
package androidx.room.support

import androidx.sqlite.SQLiteConnection
import app.levels.LevelPoolItem

/**
 * The LEVEL_POOL isUsed queries of LevelPoolDao_Impl, run on the given connection: kind 1 sets
 * isUsed on every row, any other kind reads the rows with that isUsed.
 */
class UsedStatusDispatch(
    @JvmField val isUsed: Boolean,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val connection = o as SQLiteConnection
        // Kind 1 returns Unit; any other kind returns the matching rows as a list.
        return if (kind == 1) {
            val statement = connection.prepare("UPDATE LEVEL_POOL SET isUsed=?")
            try {
                statement.bindLong(1, if (isUsed) 1L else 0L)
                statement.step()
            } finally {
                // Closed in finally, so a failed step doesn't leave the statement open.
                statement.close()
            }
            Unit
        } else {
            val statement = connection.prepare("SELECT * FROM LEVEL_POOL WHERE isUsed=?")
            try {
                statement.bindLong(1, if (isUsed) 1L else 0L)
                val list = ArrayList<LevelPoolItem>()
                // step returns true once for each row. Columns are read by position 0 to 3, so
                // SELECT * must return them in the order LevelPoolItem takes them, with columns 2
                // and 3 read as flags.
                while (statement.step()) {
                    list.add(
                        LevelPoolItem(
                            statement.getText(0),
                            statement.getText(1),
                            statement.getLong(2) != 0L,
                            statement.getLong(3) != 0L
                        )
                    )
                }
                // An empty list when no row matches.
                list
            } finally {
                statement.close()
            }
        }
    }
}
