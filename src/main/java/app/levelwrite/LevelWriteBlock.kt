/*
 * Runs one database action, picked by an integer kind, on a DAO implementation with the
 * SQLiteConnection passed to invoke. Kinds 12, 13 and 15 insert through the DAO's insert adapter.
 * Kind 14 queries META_LAYER by theme, kind 11 hands the DAO to a block, and any other kind
 * updates a MetaThemeInfo. The types of dao and arg must match the kind, or the casts throw
 * ClassCastException.
 */
package app.levelwrite

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.levels.LevelPoolItem
import app.levels.LevelStats
import app.levels.MetaLayer
import app.levels.MetaThemeInfo
import com.jalralix.threetiles.database.dao.LevelPoolDao
import com.jalralix.threetiles.database.dao.LevelPoolDao_Impl
import com.jalralix.threetiles.database.dao.LevelStatsDao_Impl
import com.jalralix.threetiles.database.dao.MetaLayerDao_Impl
import com.jalralix.threetiles.database.dao.MetaThemeInfoDao_Impl
import com.jalralix.threetiles.theme.Theme

/**
 * Runs one DAO write or read on the given connection; kind picks which, and dao and arg are the
 * DAO and the value that kind expects.
 */
class LevelWriteBlock(
    @JvmField val kind: Int,
    @JvmField val dao: Any,
    @JvmField val arg: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // The argument must be a SQLiteConnection even for kind 11, which casts it but never uses
        // it.
        val connection = o as SQLiteConnection
        return when (kind) {
            // Kind 11 passes the DAO itself to the block carried in arg and returns Unit.
            11 -> (arg as (LevelPoolDao) -> Unit).invoke(dao as LevelPoolDao_Impl)
            12 -> (dao as LevelPoolDao_Impl).insertAdapter.insert(connection, arg as List<LevelPoolItem>)
            13 -> (dao as LevelStatsDao_Impl).insertAdapter.insert(connection, arg as LevelStats)
            14 -> queryLayers(connection, dao as MetaLayerDao_Impl, arg as Theme)
            15 -> (dao as MetaThemeInfoDao_Impl).insertAdapter.insert(connection, arg as List<MetaThemeInfo>)
            else -> (dao as MetaThemeInfoDao_Impl).updateAdapter.handle(connection, arg as MetaThemeInfo)
        }
    }

    /**
     * Reads every META_LAYER row of one theme in id order, mapping theme text and the integer
     * format through the DAO's converters.
     */
    private fun queryLayers(connection: SQLiteConnection, dao: MetaLayerDao_Impl, theme: Theme): List<MetaLayer> {
        val statement = connection.prepare("SELECT * FROM META_LAYER WHERE theme=? ORDER BY id")
        try {
            // Binding is 1-based: parameter 1 is the only placeholder, theme=?, filled with the
            // converter's text form of the theme.
            statement.bindText(1, dao.themeConverter.fromEnum(theme))
            // Column positions are found by name once, before stepping, so a missing column throws
            // before any row is read.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val themeIndex = getColumnIndexOrThrow(statement, "theme")
            val usedAtIndex = getColumnIndexOrThrow(statement, "usedAt")
            val usedInRevisionIndex = getColumnIndexOrThrow(statement, "usedInRevision")
            val priceIndex = getColumnIndexOrThrow(statement, "price")
            val formatIndex = getColumnIndexOrThrow(statement, "format")
            val result = mutableListOf<MetaLayer>()
            // step returns false after the last row, so a theme with no rows gives an empty list.
            while (statement.step()) {
                // A NULL price becomes null rather than 0, while usedInRevision, price and format
                // are read as Long and narrowed to Int.
                result.add(
                    MetaLayer(
                        statement.getText(idIndex),
                        dao.themeConverter.toEnum(statement.getText(themeIndex)),
                        statement.getLong(usedAtIndex),
                        statement.getLong(usedInRevisionIndex).toInt(),
                        if (statement.isNull(priceIndex)) null else statement.getLong(priceIndex).toInt(),
                        dao.formatConverter.toEnum(statement.getLong(formatIndex).toInt())
                    )
                )
            }
            return result
        } finally {
            // Closing in finally releases the statement even when a column lookup or a conversion
            // throws.
            statement.close()
        }
    }
}
