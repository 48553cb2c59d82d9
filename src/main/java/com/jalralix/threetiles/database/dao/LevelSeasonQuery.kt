/*
 * Runs one of ten statements on the LEVELS table, each scoped to a season, on a SQLite connection
 * passed in by the caller, picked by variant. Every branch converts season to an integer with the
 * DAO's seasonConverter.fromEnum, binds it as the only parameter, and closes the statement in a
 * finally block. Variants 0 and 5 return an Int count, 6 returns the same count as Int?, 3 returns
 * one id or null, 2 deletes the season's rows and returns Unit, and 1, 4, 7, 8 and any other value
 * return a list of Level ordered by levelIndex. Results are typed Any?, so callers must cast to
 * the type that matches the variant they asked for.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.levels.Level
import app.levels.Season
import app.levels.SeasonType

/**
 * Runs one of the season-scoped queries on the LEVELS table; [variant] selects the query.
 */
class LevelSeasonQuery(
    val dao: LevelDao_Impl,
    val season: Season,
    val variant: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The cast throws ClassCastException before any statement is prepared if p1 is not a
        // SQLiteConnection.
        val connection = p1 as SQLiteConnection
        return when (variant) {
            0 -> {
                // Counts the season's rows. COUNT(*) with no GROUP BY returns one row even when
                // nothing matches, holding 0 in that case.
                val stmt = connection.prepare(
                    """
        SELECT COUNT(*) FROM LEVELS 
        WHERE season = ?
        """
                )
                try {
                    var _argIndex = 1
                    // fromEnum gives an Int that bindLong takes as Long. The mapping reads the
                    // same stored integer back through toEnum, so both directions must agree for a
                    // season to round-trip.
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    // The else branch returns 0 if the statement yields no row at all.
                    if (stmt.step()) {
                        // Result columns are numbered from 0, unlike the parameter index, which
                        // starts at 1. With three matching rows this yields 3.
                        stmt.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    stmt.close()
                }
            }
            1 -> {
                // Selects all columns for the season in ascending levelIndex order. Rows that
                // share a levelIndex come back in an order the query does not fix.
                val stmt = connection.prepare(
                    """
        SELECT * FROM LEVELS 
        WHERE season=? 
        ORDER BY levelIndex
        """
                )
                try {
                    var _argIndex = 1
                    // Binds the season's integer to the single placeholder. A season with no rows
                    // gives an empty result, not an error.
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    // Each lookup throws if its column is missing, which aborts the query before
                    // any row is read, and the finally block still closes the statement.
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIsBundled = getColumnIndexOrThrow(stmt, "isBundled")
                    val _columnIndexOfIsComplete = getColumnIndexOrThrow(stmt, "isComplete")
                    val _columnIndexOfLevelIndex = getColumnIndexOrThrow(stmt, "levelIndex")
                    val _columnIndexOfSeasonType = getColumnIndexOrThrow(stmt, "seasonType")
                    val _columnIndexOfPoolItemId = getColumnIndexOrThrow(stmt, "poolItemId")
                    // When the season has no rows, an empty list is returned, never null.
                    val _result = mutableListOf<Level>()
                    // Each step() moves to the next row. The loop ends when step() returns false
                    // after the last row.
                    while (stmt.step()) {
                        val _item: Level
                        val _tmpId: String
                        _tmpId = stmt.getText(_columnIndexOfId)
                        val _tmpPath: String
                        _tmpPath = stmt.getText(_columnIndexOfPath)
                        val _tmpSeason: Season
                        val _tmp: Int
                        // toInt() keeps the low 32 bits of the stored Long before the converter
                        // maps it to a Season.
                        _tmp = stmt.getLong(_columnIndexOfSeason).toInt()
                        _tmpSeason = dao.seasonConverter.toEnum(_tmp)
                        val _tmpIsBundled: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsBundled).toInt()
                        // A value of 0 gives false and any nonzero value gives true.
                        _tmpIsBundled = _tmp_1 != 0
                        val _tmpIsComplete: Boolean
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(_columnIndexOfIsComplete).toInt()
                        _tmpIsComplete = _tmp_2 != 0
                        val _tmpLevelIndex: Int
                        _tmpLevelIndex = stmt.getLong(_columnIndexOfLevelIndex).toInt()
                        val _tmpSeasonType: SeasonType
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(_columnIndexOfSeasonType).toInt()
                        // The season type goes through its own converter, separate from the season
                        // mapping above.
                        _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_3)
                        // SQL NULL in poolItemId becomes null. Any other value is read as text.
                        val _tmpPoolItemId: String?
                        if (stmt.isNull(_columnIndexOfPoolItemId)) {
                            _tmpPoolItemId = null
                        } else {
                            _tmpPoolItemId = stmt.getText(_columnIndexOfPoolItemId)
                        }
                        _item = Level(
                            id = _tmpId,
                            path = _tmpPath,
                            season = _tmpSeason,
                            isBundled = _tmpIsBundled,
                            isComplete = _tmpIsComplete,
                            levelIndex = _tmpLevelIndex,
                            seasonType = _tmpSeasonType,
                            poolItemId = _tmpPoolItemId
                        )
                        // Rows are appended in the order SQLite returns them, which keeps the
                        // levelIndex order: stored indexes 3, 1 and 2 give a list ordered 1, 2, 3.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            2 -> {
                // Removes every level of the season. The only filter is season, so completed and
                // bundled rows are removed as well.
                val stmt = connection.prepare("DELETE FROM LEVELS WHERE season = ?")
                try {
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    // For a DELETE, step() runs the statement to completion. Its Boolean result is
                    // not used, and the number of deleted rows is not returned.
                    stmt.step()
                } finally {
                    stmt.close()
                }
                // Unit is returned after the finally block, so the statement is already closed by
                // then.
                Unit
            }
            3 -> {
                // LIMIT 1 stops after the first matching id. The query has no ORDER BY, so when
                // several rows match, which id comes back is not fixed.
                val stmt = connection.prepare(
                    """
        SELECT id FROM LEVELS 
        WHERE season = ? 
        LIMIT 1
        """
                )
                try {
                    var _argIndex = 1
                    // The season is bound the same way as in every other branch, so this lookup
                    // and the delete in variant 2 select the same set of rows.
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    // Null covers two cases: no row exists for the season, or the row's id column
                    // is NULL.
                    val _result: String?
                    if (stmt.step()) {
                        if (stmt.isNull(0)) {
                            _result = null
                        } else {
                            // The id is read from column 0, the only column this query selects.
                            _result = stmt.getText(0)
                        }
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Uses the same statement, binding and mapping as variant 1, so the result is a
            // levelIndex-ordered list.
            4 -> {
                val stmt = connection.prepare(
                    """
        SELECT * FROM LEVELS 
        WHERE season=? 
        ORDER BY levelIndex
        """
                )
                try {
                    var _argIndex = 1
                    // The season integer from fromEnum fills parameter 1.
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIsBundled = getColumnIndexOrThrow(stmt, "isBundled")
                    val _columnIndexOfIsComplete = getColumnIndexOrThrow(stmt, "isComplete")
                    val _columnIndexOfLevelIndex = getColumnIndexOrThrow(stmt, "levelIndex")
                    val _columnIndexOfSeasonType = getColumnIndexOrThrow(stmt, "seasonType")
                    val _columnIndexOfPoolItemId = getColumnIndexOrThrow(stmt, "poolItemId")
                    // The list starts empty and stays empty when no row matches.
                    val _result = mutableListOf<Level>()
                    while (stmt.step()) {
                        val _item: Level
                        val _tmpId: String
                        _tmpId = stmt.getText(_columnIndexOfId)
                        val _tmpPath: String
                        _tmpPath = stmt.getText(_columnIndexOfPath)
                        val _tmpSeason: Season
                        val _tmp: Int
                        // The stored Long is narrowed with toInt() before toEnum maps it to a
                        // Season.
                        _tmp = stmt.getLong(_columnIndexOfSeason).toInt()
                        _tmpSeason = dao.seasonConverter.toEnum(_tmp)
                        val _tmpIsBundled: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsBundled).toInt()
                        // A nonzero integer gives true; for example 1 gives true and 0 gives
                        // false.
                        _tmpIsBundled = _tmp_1 != 0
                        val _tmpIsComplete: Boolean
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(_columnIndexOfIsComplete).toInt()
                        _tmpIsComplete = _tmp_2 != 0
                        val _tmpLevelIndex: Int
                        _tmpLevelIndex = stmt.getLong(_columnIndexOfLevelIndex).toInt()
                        val _tmpSeasonType: SeasonType
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(_columnIndexOfSeasonType).toInt()
                        // The stored integer is narrowed and then mapped by seasonTypeConverter.
                        _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_3)
                        // poolItemId stays null for a SQL NULL and is otherwise read as text.
                        val _tmpPoolItemId: String?
                        if (stmt.isNull(_columnIndexOfPoolItemId)) {
                            _tmpPoolItemId = null
                        } else {
                            _tmpPoolItemId = stmt.getText(_columnIndexOfPoolItemId)
                        }
                        _item = Level(
                            id = _tmpId,
                            path = _tmpPath,
                            season = _tmpSeason,
                            isBundled = _tmpIsBundled,
                            isComplete = _tmpIsComplete,
                            levelIndex = _tmpLevelIndex,
                            seasonType = _tmpSeasonType,
                            poolItemId = _tmpPoolItemId
                        )
                        // Each mapped row is appended, so the list keeps the statement's
                        // levelIndex order.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // The same count as variant 0: the number of the season's rows as an Int, or 0 when no
            // row comes back.
            5 -> {
                val stmt = connection.prepare(
                    """
            SELECT COUNT(*) FROM LEVELS 
            WHERE season = ?
            """
                )
                try {
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    if (stmt.step()) {
                        // The single aggregate value is read from column 0 and narrowed to Int.
                        stmt.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    stmt.close()
                }
            }
            // The same count again, but returned as Int?.
            6 -> {
                val stmt = connection.prepare(
                    """
            SELECT COUNT(*) FROM LEVELS 
            WHERE season = ?
            """
                )
                try {
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    // Null when no row is returned or the value is NULL. Otherwise the count is
                    // narrowed with toInt(), so five matching rows give 5.
                    val _result: Int?
                    if (stmt.step()) {
                        if (stmt.isNull(0)) {
                            _result = null
                        } else {
                            _result = stmt.getLong(0).toInt()
                        }
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Differs from variant 1 only in the spacing around = in the SQL. The rows returned
            // and their order are the same.
            7 -> {
                val stmt = connection.prepare(
                    """
        SELECT * FROM LEVELS 
        WHERE season = ? 
        ORDER BY levelIndex
        """
                )
                try {
                    var _argIndex = 1
                    // The season is bound the same way as in the other list branches.
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIsBundled = getColumnIndexOrThrow(stmt, "isBundled")
                    val _columnIndexOfIsComplete = getColumnIndexOrThrow(stmt, "isComplete")
                    val _columnIndexOfLevelIndex = getColumnIndexOrThrow(stmt, "levelIndex")
                    val _columnIndexOfSeasonType = getColumnIndexOrThrow(stmt, "seasonType")
                    val _columnIndexOfPoolItemId = getColumnIndexOrThrow(stmt, "poolItemId")
                    val _result = mutableListOf<Level>()
                    // Reads rows until step() returns false. An empty season leaves the list
                    // empty.
                    while (stmt.step()) {
                        val _item: Level
                        val _tmpId: String
                        _tmpId = stmt.getText(_columnIndexOfId)
                        val _tmpPath: String
                        _tmpPath = stmt.getText(_columnIndexOfPath)
                        val _tmpSeason: Season
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfSeason).toInt()
                        _tmpSeason = dao.seasonConverter.toEnum(_tmp)
                        val _tmpIsBundled: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsBundled).toInt()
                        // The integer flag becomes a Boolean: 0 gives false and anything else
                        // gives true.
                        _tmpIsBundled = _tmp_1 != 0
                        val _tmpIsComplete: Boolean
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(_columnIndexOfIsComplete).toInt()
                        _tmpIsComplete = _tmp_2 != 0
                        val _tmpLevelIndex: Int
                        _tmpLevelIndex = stmt.getLong(_columnIndexOfLevelIndex).toInt()
                        val _tmpSeasonType: SeasonType
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(_columnIndexOfSeasonType).toInt()
                        _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_3)
                        // A NULL poolItemId is kept as null rather than read as text.
                        val _tmpPoolItemId: String?
                        if (stmt.isNull(_columnIndexOfPoolItemId)) {
                            _tmpPoolItemId = null
                        } else {
                            _tmpPoolItemId = stmt.getText(_columnIndexOfPoolItemId)
                        }
                        _item = Level(
                            id = _tmpId,
                            path = _tmpPath,
                            season = _tmpSeason,
                            isBundled = _tmpIsBundled,
                            isComplete = _tmpIsComplete,
                            levelIndex = _tmpLevelIndex,
                            seasonType = _tmpSeasonType,
                            poolItemId = _tmpPoolItemId
                        )
                        // Rows are appended in the order SQLite returns them, ascending by
                        // levelIndex.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            // Uses the same statement and mapping as variant 1.
            8 -> {
                val stmt = connection.prepare(
                    """
        SELECT * FROM LEVELS 
        WHERE season=? 
        ORDER BY levelIndex
        """
                )
                try {
                    var _argIndex = 1
                    // Binds the converted season to parameter 1.
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIsBundled = getColumnIndexOrThrow(stmt, "isBundled")
                    val _columnIndexOfIsComplete = getColumnIndexOrThrow(stmt, "isComplete")
                    val _columnIndexOfLevelIndex = getColumnIndexOrThrow(stmt, "levelIndex")
                    val _columnIndexOfSeasonType = getColumnIndexOrThrow(stmt, "seasonType")
                    val _columnIndexOfPoolItemId = getColumnIndexOrThrow(stmt, "poolItemId")
                    // Returns an empty list, not null, when the season has no levels.
                    val _result = mutableListOf<Level>()
                    while (stmt.step()) {
                        val _item: Level
                        val _tmpId: String
                        _tmpId = stmt.getText(_columnIndexOfId)
                        val _tmpPath: String
                        _tmpPath = stmt.getText(_columnIndexOfPath)
                        val _tmpSeason: Season
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfSeason).toInt()
                        _tmpSeason = dao.seasonConverter.toEnum(_tmp)
                        val _tmpIsBundled: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsBundled).toInt()
                        // 0 maps to false and any other stored value maps to true.
                        _tmpIsBundled = _tmp_1 != 0
                        val _tmpIsComplete: Boolean
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(_columnIndexOfIsComplete).toInt()
                        _tmpIsComplete = _tmp_2 != 0
                        val _tmpLevelIndex: Int
                        _tmpLevelIndex = stmt.getLong(_columnIndexOfLevelIndex).toInt()
                        val _tmpSeasonType: SeasonType
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(_columnIndexOfSeasonType).toInt()
                        _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_3)
                        val _tmpPoolItemId: String?
                        if (stmt.isNull(_columnIndexOfPoolItemId)) {
                            _tmpPoolItemId = null
                        } else {
                            // Any non-NULL poolItemId is read as text.
                            _tmpPoolItemId = stmt.getText(_columnIndexOfPoolItemId)
                        }
                        _item = Level(
                            id = _tmpId,
                            path = _tmpPath,
                            season = _tmpSeason,
                            isBundled = _tmpIsBundled,
                            isComplete = _tmpIsComplete,
                            levelIndex = _tmpLevelIndex,
                            seasonType = _tmpSeasonType,
                            poolItemId = _tmpPoolItemId
                        )
                        // Each mapped row is appended, so the list keeps the levelIndex order.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // Any variant outside 0 to 8 lands here and gets the same levelIndex-ordered list
                // as variant 1.
                val stmt = connection.prepare(
                    """
        SELECT * FROM LEVELS 
        WHERE season=? 
        ORDER BY levelIndex
        """
                )
                try {
                    var _argIndex = 1
                    // The season integer from fromEnum fills the single placeholder.
                    stmt.bindLong(_argIndex, dao.seasonConverter.fromEnum(season).toLong())
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIsBundled = getColumnIndexOrThrow(stmt, "isBundled")
                    val _columnIndexOfIsComplete = getColumnIndexOrThrow(stmt, "isComplete")
                    val _columnIndexOfLevelIndex = getColumnIndexOrThrow(stmt, "levelIndex")
                    val _columnIndexOfSeasonType = getColumnIndexOrThrow(stmt, "seasonType")
                    val _columnIndexOfPoolItemId = getColumnIndexOrThrow(stmt, "poolItemId")
                    val _result = mutableListOf<Level>()
                    // Maps every row the statement returns. An empty season returns an empty list.
                    while (stmt.step()) {
                        val _item: Level
                        val _tmpId: String
                        _tmpId = stmt.getText(_columnIndexOfId)
                        val _tmpPath: String
                        _tmpPath = stmt.getText(_columnIndexOfPath)
                        val _tmpSeason: Season
                        val _tmp: Int
                        _tmp = stmt.getLong(_columnIndexOfSeason).toInt()
                        _tmpSeason = dao.seasonConverter.toEnum(_tmp)
                        val _tmpIsBundled: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsBundled).toInt()
                        // Nonzero means true, zero means false.
                        _tmpIsBundled = _tmp_1 != 0
                        val _tmpIsComplete: Boolean
                        val _tmp_2: Int
                        _tmp_2 = stmt.getLong(_columnIndexOfIsComplete).toInt()
                        _tmpIsComplete = _tmp_2 != 0
                        val _tmpLevelIndex: Int
                        _tmpLevelIndex = stmt.getLong(_columnIndexOfLevelIndex).toInt()
                        val _tmpSeasonType: SeasonType
                        val _tmp_3: Int
                        _tmp_3 = stmt.getLong(_columnIndexOfSeasonType).toInt()
                        _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_3)
                        val _tmpPoolItemId: String?
                        if (stmt.isNull(_columnIndexOfPoolItemId)) {
                            _tmpPoolItemId = null
                        } else {
                            // A non-NULL poolItemId is read as text; a NULL stays null.
                            _tmpPoolItemId = stmt.getText(_columnIndexOfPoolItemId)
                        }
                        _item = Level(
                            id = _tmpId,
                            path = _tmpPath,
                            season = _tmpSeason,
                            isBundled = _tmpIsBundled,
                            isComplete = _tmpIsComplete,
                            levelIndex = _tmpLevelIndex,
                            seasonType = _tmpSeasonType,
                            poolItemId = _tmpPoolItemId
                        )
                        // Rows are appended in levelIndex order, and the statement is closed in
                        // the finally block once the list is built.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
