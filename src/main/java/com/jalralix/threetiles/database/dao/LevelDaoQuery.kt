/*
 * Maps a case number to one SQL statement against the LEVELS table, each one restricted to a
 * single season type. The invoke method dispatches on caseIndex to a private method. That method
 * prepares the statement on the connection it is given and binds the season type as an integer
 * through levelDao's seasonTypeConverter. It then steps through the result and closes the
 * statement in a finally block. Row readers rebuild Level objects: integer columns become Season
 * and SeasonType through the dao's converters, and become booleans by a nonzero test. No mutable
 * state is held, and every statement is prepared and closed within one call.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.levels.Level
import app.levels.Season
import app.levels.SeasonType

// Runs one of the level queries for a season type, chosen by caseIndex.
class LevelDaoQuery(
    @JvmField val caseIndex: Int,
    @JvmField val levelDao: LevelDao_Impl,
    @JvmField val seasonType: SeasonType
) : (SQLiteConnection) -> Any? {
    /**
     * The result type depends on caseIndex, so callers must cast it to match. Cases 0, 9 and 10
     * all return the same ordered List<Level>. Cases 1 and 3 return Level? and case 6 returns
     * String?. Cases 2, 4 and 8 return Int, case 5 returns Int? and case 7 returns List<Int>.
     * Every other value, including negative ones, runs the delete and returns Unit.
     */
    override fun invoke(p1: SQLiteConnection): Any? = when (caseIndex) {
        0 -> selectLevels(p1)
        1 -> selectLastLevel(p1)
        2 -> countCompleted(p1)
        3 -> selectFirstIncomplete(p1)
        4 -> countLevels(p1)
        5 -> countCompletedOrNull(p1)
        6 -> selectAnyId(p1)
        7 -> selectLevelIndices(p1)
        8 -> countLevelsBySeasonType(p1)
        9 -> selectLevels(p1)
        10 -> selectLevels(p1)
        else -> deleteLevels(p1)
    }

    /**
     * Removes every row whose seasonType matches the bound value. A type with no rows is simply a
     * delete that touches nothing.
     */
    private fun deleteLevels(_connection: SQLiteConnection): Unit {
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM LEVELS WHERE seasonType = ?")
        try {
            var _argIndex: Int = 1
            // Binding positions start at 1, while the column reads elsewhere in this class start
            // at 0.
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            // For a DELETE, one step runs the whole statement; its returned flag is not needed
            // here.
            _stmt.step()
        } finally {
            // The statement is closed even when binding or stepping throws, so it is never left
            // open on the caller's connection.
            _stmt.close()
        }
    }

    /**
     * Returns every level of the season type, ordered by levelIndex. A type with no rows gives an
     * empty list, not null.
     */
    private fun selectLevels(_connection: SQLiteConnection): List<Level> {
        val _sql: String = "\n        SELECT * FROM LEVELS \n        WHERE seasonType = ? \n        ORDER BY levelIndex\n        "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            // The column positions are looked up by name once, before the loop, and reused for
            // every row. getColumnIndexOrThrow throws if a named column is absent from the result,
            // and the finally block still closes the statement.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
            val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
            val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
            val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
            val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
            val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
            val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
            val _result: MutableList<Level> = ArrayList<Level>()
            // Each step advances one row; the loop ends when step returns false after the last
            // row.
            while (_stmt.step()) {
                val _item: Level
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpPath: String
                _tmpPath = _stmt.getText(_columnIndexOfPath)
                val _tmpSeason: Season
                val _tmp: Int
                // Integer columns are read as Long and narrowed with toInt, which keeps only the
                // low 32 bits of values outside the Int range.
                _tmp = _stmt.getLong(_columnIndexOfSeason).toInt()
                // The stored integer is turned back into a Season by the dao's seasonConverter,
                // the reverse of how it was written.
                _tmpSeason = levelDao.seasonConverter.toEnum(_tmp)
                val _tmpIsBundled: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
                // Any nonzero value counts as true: 1 becomes true, 0 becomes false, and 2 would
                // also be true.
                _tmpIsBundled = _tmp_1 != 0
                val _tmpIsComplete: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
                _tmpIsComplete = _tmp_2 != 0
                val _tmpLevelIndex: Int
                _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
                val _tmpSeasonType: SeasonType
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
                _tmpSeasonType = levelDao.seasonTypeConverter.toEnum(_tmp_3)
                val _tmpPoolItemId: String?
                if (_stmt.isNull(_columnIndexOfPoolItemId)) {
                    _tmpPoolItemId = null
                } else {
                    _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
                }
                // The constructor arguments follow the order id, path, season, isBundled,
                // isComplete, levelIndex, seasonType, poolItemId.
                _item = Level(_tmpId, _tmpPath, _tmpSeason, _tmpIsBundled, _tmpIsComplete, _tmpLevelIndex, _tmpSeasonType, _tmpPoolItemId)
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Counts the completed levels of the season type. Because COUNT(*) yields one row even when
     * nothing matches, a type with no completed levels gives 0.
     */
    private fun countCompleted(_connection: SQLiteConnection): Int {
        val _sql: String = "\n            SELECT COUNT(*) FROM LEVELS \n            WHERE isComplete=1 AND seasonType=?\n            "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _result: Int
            // The fallback to 0 applies only if step returns no row at all.
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Picks the incomplete level with the smallest levelIndex. For example, with index 1 complete
     * and indices 2 and 3 incomplete, it returns the level at index 2. It returns null when every
     * level is complete or the type has none.
     */
    private fun selectFirstIncomplete(_connection: SQLiteConnection): Level? {
        val _sql: String = "\n            SELECT * FROM LEVELS \n            WHERE seasonType = ? AND isComplete = 0\n            ORDER BY levelIndex ASC \n            LIMIT 1\n            "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
            val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
            val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
            val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
            val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
            val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
            val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
            val _result: Level?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpPath: String
                _tmpPath = _stmt.getText(_columnIndexOfPath)
                val _tmpSeason: Season
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfSeason).toInt()
                _tmpSeason = levelDao.seasonConverter.toEnum(_tmp)
                val _tmpIsBundled: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
                _tmpIsBundled = _tmp_1 != 0
                val _tmpIsComplete: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
                _tmpIsComplete = _tmp_2 != 0
                val _tmpLevelIndex: Int
                _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
                val _tmpSeasonType: SeasonType
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
                _tmpSeasonType = levelDao.seasonTypeConverter.toEnum(_tmp_3)
                val _tmpPoolItemId: String?
                if (_stmt.isNull(_columnIndexOfPoolItemId)) {
                    _tmpPoolItemId = null
                } else {
                    _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
                }
                _result = Level(_tmpId, _tmpPath, _tmpSeason, _tmpIsBundled, _tmpIsComplete, _tmpLevelIndex, _tmpSeasonType, _tmpPoolItemId)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Runs the same count query as countCompleted but returns Int?. The result is null when step
     * yields no row or the count cell is SQL NULL, instead of falling back to 0.
     */
    private fun countCompletedOrNull(_connection: SQLiteConnection): Int? {
        val _sql: String = "\n            SELECT COUNT(*) FROM LEVELS \n            WHERE isComplete=1 AND seasonType=?\n            "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _result: Int?
            if (_stmt.step() && !_stmt.isNull(0)) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns the level with the highest levelIndex for the season type, or null when the type has
     * no rows. For example, with indices 1, 2 and 5 stored, it returns the level at index 5.
     */
    private fun selectLastLevel(_connection: SQLiteConnection): Level? {
        val _sql: String = "\n            SELECT * FROM LEVELS \n            WHERE seasonType = ?\n            ORDER BY levelIndex DESC \n            LIMIT 1\n            "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
            val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
            val _columnIndexOfIsBundled: Int = getColumnIndexOrThrow(_stmt, "isBundled")
            val _columnIndexOfIsComplete: Int = getColumnIndexOrThrow(_stmt, "isComplete")
            val _columnIndexOfLevelIndex: Int = getColumnIndexOrThrow(_stmt, "levelIndex")
            val _columnIndexOfSeasonType: Int = getColumnIndexOrThrow(_stmt, "seasonType")
            val _columnIndexOfPoolItemId: Int = getColumnIndexOrThrow(_stmt, "poolItemId")
            val _result: Level?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpPath: String
                _tmpPath = _stmt.getText(_columnIndexOfPath)
                val _tmpSeason: Season
                val _tmp: Int
                _tmp = _stmt.getLong(_columnIndexOfSeason).toInt()
                _tmpSeason = levelDao.seasonConverter.toEnum(_tmp)
                val _tmpIsBundled: Boolean
                val _tmp_1: Int
                _tmp_1 = _stmt.getLong(_columnIndexOfIsBundled).toInt()
                _tmpIsBundled = _tmp_1 != 0
                val _tmpIsComplete: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmt.getLong(_columnIndexOfIsComplete).toInt()
                _tmpIsComplete = _tmp_2 != 0
                val _tmpLevelIndex: Int
                _tmpLevelIndex = _stmt.getLong(_columnIndexOfLevelIndex).toInt()
                val _tmpSeasonType: SeasonType
                val _tmp_3: Int
                _tmp_3 = _stmt.getLong(_columnIndexOfSeasonType).toInt()
                _tmpSeasonType = levelDao.seasonTypeConverter.toEnum(_tmp_3)
                val _tmpPoolItemId: String?
                if (_stmt.isNull(_columnIndexOfPoolItemId)) {
                    _tmpPoolItemId = null
                } else {
                    _tmpPoolItemId = _stmt.getText(_columnIndexOfPoolItemId)
                }
                _result = Level(_tmpId, _tmpPath, _tmpSeason, _tmpIsBundled, _tmpIsComplete, _tmpLevelIndex, _tmpSeasonType, _tmpPoolItemId)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Counts all levels of the season type regardless of completion; 0 when none exist.
     */
    private fun countLevels(_connection: SQLiteConnection): Int {
        val _sql: String = "\n        SELECT COUNT(*) FROM LEVELS \n        WHERE seasonType = ?\n        "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _result: Int
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Returns one id of the season type, or null when the type has no rows. Without ORDER BY, SQL
     * does not fix which matching row is chosen.
     */
    private fun selectAnyId(_connection: SQLiteConnection): String? {
        val _sql: String = "\n        SELECT id FROM LEVELS \n        WHERE seasonType = ?\n        LIMIT 1\n        "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _result: String?
            if (_stmt.step() && !_stmt.isNull(0)) {
                _result = _stmt.getText(0)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Collects the levelIndex of every row of the season type. With no ORDER BY, the list follows
     * whatever order SQLite returns, so sort it if order matters.
     */
    private fun selectLevelIndices(_connection: SQLiteConnection): List<Int> {
        val _sql: String = "\n            SELECT levelIndex FROM LEVELS\n            WHERE seasonType = ? \n        "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _result: MutableList<Int> = mutableListOf<Int>()
            while (_stmt.step()) {
                val _item: Int
                // Column 0 is levelIndex, the only selected column.
                _item = _stmt.getLong(0).toInt()
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Runs the same query as countLevels and returns the same Int result, 0 when the type has no
     * rows.
     */
    private fun countLevelsBySeasonType(_connection: SQLiteConnection): Int {
        val _sql: String = "\n            SELECT COUNT(*) FROM LEVELS\n            WHERE seasonType = ? \n        "
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, levelDao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _result: Int
            if (_stmt.step()) {
                val _tmp: Int
                _tmp = _stmt.getLong(0).toInt()
                _result = _tmp
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
