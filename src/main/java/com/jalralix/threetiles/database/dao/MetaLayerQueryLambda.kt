/*
 * Runs META_LAYER reads on a raw SQLite connection, chosen by kind. Kind 0 lists themes that still
 * have unused layers, kinds 1 and 2 both list every layer ordered by id, and any other kind lists
 * layers with a positive usedInRevision. Each branch prepares its statement, steps through the
 * rows, builds a result list and closes the statement in finally. Text and integer columns become
 * Theme and ImageFormat through the converters held by dao, so stored values must be ones those
 * converters accept.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.levels.MetaLayer
import app.meta.ImageFormat
import com.jalralix.threetiles.theme.Theme

class MetaLayerQueryLambda(
  @JvmField val dao: MetaLayerDao_Impl,
  @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any = when (kind) {
        0 -> (o as SQLiteConnection).run {
            val statement = prepare(
                """
            SELECT theme FROM META_LAYER
            WHERE usedInRevision <= 0
            GROUP BY theme
        """,
            )
            try {
                val result = mutableListOf<Theme>()
                // step returns false once the rows run out, so an empty result gives an empty list
                // rather than an error.
                while (statement.step()) {
                    val item: Theme
                    val _tmp: String
                    // The query selects only theme, so it is always column 0.
                    _tmp = statement.getText(0)
                    // Stored theme text is mapped back to the enum by the same converter that
                    // writes it.
                    item = dao.themeConverter.toEnum(_tmp)
                    result.add(item)
                }
                result
            } finally {
                statement.close()
            }
        }
        1 -> (o as SQLiteConnection).run {
            val statement = prepare(
                """
        SELECT * FROM META_LAYER
        ORDER BY id
        """,
            )
            try {
                // Column positions are looked up by name once, before the loop. A missing column
                // throws instead of reading the wrong field.
                val _columnIndexOfId =
                    getColumnIndexOrThrow(statement, "id")
                val _columnIndexOfTheme =
                    getColumnIndexOrThrow(statement, "theme")
                val _columnIndexOfUsedAt =
                    getColumnIndexOrThrow(statement, "usedAt")
                val _columnIndexOfUsedInRevision =
                    getColumnIndexOrThrow(statement, "usedInRevision")
                val _columnIndexOfPrice =
                    getColumnIndexOrThrow(statement, "price")
                val _columnIndexOfFormat =
                    getColumnIndexOrThrow(statement, "format")
                val result = mutableListOf<MetaLayer>()
                while (statement.step()) {
                    val _item: MetaLayer
                    val _tmpId: String
                    _tmpId = statement.getText(_columnIndexOfId)
                    val _tmpTheme: Theme
                    val _tmp: String
                    _tmp = statement.getText(_columnIndexOfTheme)
                    _tmpTheme = dao.themeConverter.toEnum(_tmp)
                    val _tmpUsedAt: Long
                    _tmpUsedAt = statement.getLong(_columnIndexOfUsedAt)
                    val _tmpUsedInRevision: Int
                    // Read as a 64-bit integer and narrowed to the Int the model holds.
                    _tmpUsedInRevision = statement.getLong(_columnIndexOfUsedInRevision).toInt()
                    val _tmpPrice: Int?
                    if (statement.isNull(_columnIndexOfPrice)) {
                        _tmpPrice = null
                    } else {
                        _tmpPrice = statement.getLong(_columnIndexOfPrice).toInt()
                    }
                    val _tmpFormat: ImageFormat
                    val _tmp_1: Int
                    // format is stored as an integer and turned into ImageFormat by
                    // formatConverter.
                    _tmp_1 = statement.getLong(_columnIndexOfFormat).toInt()
                    _tmpFormat = dao.formatConverter.toEnum(_tmp_1)
                    // Arguments follow MetaLayer's constructor order: id, theme, usedAt,
                    // usedInRevision, price, format.
                    _item = MetaLayer(_tmpId,_tmpTheme,_tmpUsedAt,_tmpUsedInRevision,_tmpPrice,_tmpFormat)
                    result.add(_item)
                }
                result
            } finally {
                // Closing in finally releases the statement even when a column lookup or a
                // conversion throws.
                statement.close()
            }
        }
        2 -> (o as SQLiteConnection).run {
            // Uses the same SQL and mapping as kind 1, so both kinds return the same list for the
            // same table contents.
            val statement = prepare(
                """
        SELECT * FROM META_LAYER
        ORDER BY id
        """,
            )
            try {
                val _columnIndexOfId =
                    getColumnIndexOrThrow(statement, "id")
                val _columnIndexOfTheme =
                    getColumnIndexOrThrow(statement, "theme")
                val _columnIndexOfUsedAt =
                    getColumnIndexOrThrow(statement, "usedAt")
                val _columnIndexOfUsedInRevision =
                    getColumnIndexOrThrow(statement, "usedInRevision")
                val _columnIndexOfPrice =
                    getColumnIndexOrThrow(statement, "price")
                val _columnIndexOfFormat =
                    getColumnIndexOrThrow(statement, "format")
                val result = mutableListOf<MetaLayer>()
                while (statement.step()) {
                    val _item: MetaLayer
                    val _tmpId: String
                    _tmpId = statement.getText(_columnIndexOfId)
                    val _tmpTheme: Theme
                    val _tmp: String
                    _tmp = statement.getText(_columnIndexOfTheme)
                    _tmpTheme = dao.themeConverter.toEnum(_tmp)
                    val _tmpUsedAt: Long
                    _tmpUsedAt = statement.getLong(_columnIndexOfUsedAt)
                    val _tmpUsedInRevision: Int
                    _tmpUsedInRevision = statement.getLong(_columnIndexOfUsedInRevision).toInt()
                    val _tmpPrice: Int?
                    if (statement.isNull(_columnIndexOfPrice)) {
                        _tmpPrice = null
                    } else {
                        _tmpPrice = statement.getLong(_columnIndexOfPrice).toInt()
                    }
                    val _tmpFormat: ImageFormat
                    val _tmp_1: Int
                    _tmp_1 = statement.getLong(_columnIndexOfFormat).toInt()
                    _tmpFormat = dao.formatConverter.toEnum(_tmp_1)
                    _item = MetaLayer(_tmpId,_tmpTheme,_tmpUsedAt,_tmpUsedInRevision,_tmpPrice,_tmpFormat)
                    result.add(_item)
                }
                result
            } finally {
                statement.close()
            }
        }
        else -> (o as SQLiteConnection).run {
            // Selects layers whose usedInRevision is above zero, the opposite of what kind 0
            // treats as unfinished. With no ORDER BY, rows come back in whatever order SQLite
            // returns them.
            val statement = prepare(
                """
        SELECT * FROM META_LAYER
        WHERE usedInRevision > 0
        """,
            )
            try {
                // Row mapping below matches kinds 1 and 2 column for column.
                val _columnIndexOfId =
                    getColumnIndexOrThrow(statement, "id")
                val _columnIndexOfTheme =
                    getColumnIndexOrThrow(statement, "theme")
                val _columnIndexOfUsedAt =
                    getColumnIndexOrThrow(statement, "usedAt")
                val _columnIndexOfUsedInRevision =
                    getColumnIndexOrThrow(statement, "usedInRevision")
                val _columnIndexOfPrice =
                    getColumnIndexOrThrow(statement, "price")
                val _columnIndexOfFormat =
                    getColumnIndexOrThrow(statement, "format")
                val result = mutableListOf<MetaLayer>()
                while (statement.step()) {
                    val _item: MetaLayer
                    val _tmpId: String
                    _tmpId = statement.getText(_columnIndexOfId)
                    val _tmpTheme: Theme
                    val _tmp: String
                    _tmp = statement.getText(_columnIndexOfTheme)
                    _tmpTheme = dao.themeConverter.toEnum(_tmp)
                    val _tmpUsedAt: Long
                    _tmpUsedAt = statement.getLong(_columnIndexOfUsedAt)
                    val _tmpUsedInRevision: Int
                    // Always positive here, given the WHERE clause.
                    _tmpUsedInRevision = statement.getLong(_columnIndexOfUsedInRevision).toInt()
                    val _tmpPrice: Int?
                    if (statement.isNull(_columnIndexOfPrice)) {
                        _tmpPrice = null
                    } else {
                        _tmpPrice = statement.getLong(_columnIndexOfPrice).toInt()
                    }
                    val _tmpFormat: ImageFormat
                    val _tmp_1: Int
                    _tmp_1 = statement.getLong(_columnIndexOfFormat).toInt()
                    _tmpFormat = dao.formatConverter.toEnum(_tmp_1)
                    _item = MetaLayer(_tmpId,_tmpTheme,_tmpUsedAt,_tmpUsedInRevision,_tmpPrice,_tmpFormat)
                    result.add(_item)
                }
                result
            } finally {
                statement.close()
            }
        }
    }
}
