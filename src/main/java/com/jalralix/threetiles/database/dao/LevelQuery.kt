/*
 * Reads levels from a SQLite connection for one season type and level index, with the single-row
 * or list read fixed by the mode given at construction. invoke dispatches on that mode. Both reads
 * bind the season type, converted to an integer by the dao's converter, and the level index. They
 * then resolve column positions by name and turn each row they step to into a Level, decoding enum
 * columns through the dao's converters and integer flags into booleans. The prepared statement is
 * closed in a finally block, so it is released even if binding, column lookup or decoding throws.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.fn.UnaryFunction
import app.levels.Level
import app.levels.Season
import app.levels.SeasonType

/**
 * Looks up levels by index and season type.
 * Modes 0 and 1 return the first matching [Level] or null; any other mode returns a list.
 */
class LevelQuery : UnaryFunction<SQLiteConnection, Any?> {

    /**
     * Only 0 and 1 select findLevel; every other value, including the 2 set by the three-argument
     * constructor, selects findLevels.
     */
    val mode: Int
    val levelIndex: Int
    /**
     * Supplies seasonTypeConverter and seasonConverter, which map the enums to and from the
     * integer columns.
     */
    val dao: LevelDao_Impl
    val seasonType: SeasonType

    /**
     * Always sets mode 2, so instances built this way take the list path.
     */
    constructor(levelIndex: Int, dao: LevelDao_Impl, seasonType: SeasonType) {
        this.mode = 2
        this.levelIndex = levelIndex
        this.dao = dao
        this.seasonType = seasonType
    }

    /**
     * Takes the mode as given; for example, mode 5 falls into the else branch and returns a list.
     */
    constructor(dao: LevelDao_Impl, seasonType: SeasonType, levelIndex: Int, mode: Int) {
        this.mode = mode
        this.dao = dao
        this.seasonType = seasonType
        this.levelIndex = levelIndex
    }

    /**
     * The result is Any? because it is either a Level? or a List<Level>, so a caller must cast it
     * according to the mode it chose.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        return when (mode) {
            0, 1 -> findLevel(connection)
            else -> findLevels(connection)
        }
    }

    private fun findLevel(connection: SQLiteConnection): Level? {
        // Placeholder 1 is seasonType and placeholder 2 is levelIndex, which is the reverse of the
        // binding order in findLevels.
        val _stmtAndReleaseFactory = connection.prepare("\n            SELECT * FROM LEVELS \n            WHERE seasonType = ? AND levelIndex = ?\n            LIMIT 1\n            ")
        try {
            _stmtAndReleaseFactory.bindLong(1, dao.seasonTypeConverter.fromEnum(seasonType).toLong())
            _stmtAndReleaseFactory.bindLong(2, levelIndex.toLong())
            // Column positions are looked up once, before any row is read; a missing column throws
            // here, and the finally block still closes the statement.
            val _columnIndexOfId = getColumnIndexOrThrow(_stmtAndReleaseFactory, "id")
            val _columnIndexOfPath = getColumnIndexOrThrow(_stmtAndReleaseFactory, "path")
            val _columnIndexOfSeason = getColumnIndexOrThrow(_stmtAndReleaseFactory, "season")
            val _columnIndexOfIsBundled = getColumnIndexOrThrow(_stmtAndReleaseFactory, "isBundled")
            val _columnIndexOfIsComplete = getColumnIndexOrThrow(_stmtAndReleaseFactory, "isComplete")
            val _columnIndexOfLevelIndex = getColumnIndexOrThrow(_stmtAndReleaseFactory, "levelIndex")
            val _columnIndexOfSeasonType = getColumnIndexOrThrow(_stmtAndReleaseFactory, "seasonType")
            val _columnIndexOfPoolItemId = getColumnIndexOrThrow(_stmtAndReleaseFactory, "poolItemId")
            val _result: Level?
            if (_stmtAndReleaseFactory.step()) {
                val _tmpId: String
                _tmpId = _stmtAndReleaseFactory.getText(_columnIndexOfId)
                val _tmpPath: String
                _tmpPath = _stmtAndReleaseFactory.getText(_columnIndexOfPath)
                val _tmpSeason: Season
                val _tmp_1: Int
                // Integer columns are read as Long and narrowed with toInt, so a stored value
                // outside the Int range would not survive unchanged.
                _tmp_1 = _stmtAndReleaseFactory.getLong(_columnIndexOfSeason).toInt()
                _tmpSeason = dao.seasonConverter.toEnum(_tmp_1)
                val _tmpIsBundled: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmtAndReleaseFactory.getLong(_columnIndexOfIsBundled).toInt()
                // Any nonzero value, such as 2 or -1, becomes true; only 0 becomes false.
                _tmpIsBundled = _tmp_2 != 0
                val _tmpIsComplete: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmtAndReleaseFactory.getLong(_columnIndexOfIsComplete).toInt()
                _tmpIsComplete = _tmp_3 != 0
                val _tmpLevelIndex: Int
                _tmpLevelIndex = _stmtAndReleaseFactory.getLong(_columnIndexOfLevelIndex).toInt()
                val _tmpSeasonType: SeasonType
                val _tmp_4: Int
                _tmp_4 = _stmtAndReleaseFactory.getLong(_columnIndexOfSeasonType).toInt()
                _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_4)
                val _tmpPoolItemId: String?
                if (_stmtAndReleaseFactory.isNull(_columnIndexOfPoolItemId)) {
                    _tmpPoolItemId = null
                } else {
                    _tmpPoolItemId = _stmtAndReleaseFactory.getText(_columnIndexOfPoolItemId)
                }
                // The arguments are positional, and id and path are both String, so swapping them
                // would still compile but would store the wrong values.
                _result = Level(
                    _tmpId, _tmpPath, _tmpSeason, _tmpIsBundled, _tmpIsComplete, _tmpLevelIndex,
                    _tmpSeasonType, _tmpPoolItemId
                )
            } else {
                _result = null
            }
            return _result
        } finally {
            // Runs on the normal return and on any exception raised inside the try block.
            _stmtAndReleaseFactory.close()
        }
    }

    private fun findLevels(connection: SQLiteConnection): List<Level> {
        // Here levelIndex is placeholder 1 and seasonType is placeholder 2, so the bind calls
        // below must keep this order.
        val _stmtAndReleaseFactory = connection.prepare("\n        SELECT * FROM LEVELS \n        WHERE levelIndex=? AND seasonType = ? \n        LIMIT 1\n        ")
        try {
            _stmtAndReleaseFactory.bindLong(1, levelIndex.toLong())
            _stmtAndReleaseFactory.bindLong(2, dao.seasonTypeConverter.fromEnum(seasonType).toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(_stmtAndReleaseFactory, "id")
            val _columnIndexOfPath = getColumnIndexOrThrow(_stmtAndReleaseFactory, "path")
            val _columnIndexOfSeason = getColumnIndexOrThrow(_stmtAndReleaseFactory, "season")
            val _columnIndexOfIsBundled = getColumnIndexOrThrow(_stmtAndReleaseFactory, "isBundled")
            val _columnIndexOfIsComplete = getColumnIndexOrThrow(_stmtAndReleaseFactory, "isComplete")
            val _columnIndexOfLevelIndex = getColumnIndexOrThrow(_stmtAndReleaseFactory, "levelIndex")
            val _columnIndexOfSeasonType = getColumnIndexOrThrow(_stmtAndReleaseFactory, "seasonType")
            val _columnIndexOfPoolItemId = getColumnIndexOrThrow(_stmtAndReleaseFactory, "poolItemId")
            // Starts empty, so the method returns an empty list, not null, when no row matches.
            val _result: MutableList<Level> = ArrayList()
            // Each step moves to the next row, and the loop ends once step returns false.
            while (_stmtAndReleaseFactory.step()) {
                val _item: Level
                val _tmpId: String
                _tmpId = _stmtAndReleaseFactory.getText(_columnIndexOfId)
                val _tmpPath: String
                _tmpPath = _stmtAndReleaseFactory.getText(_columnIndexOfPath)
                val _tmpSeason: Season
                val _tmp_1: Int
                _tmp_1 = _stmtAndReleaseFactory.getLong(_columnIndexOfSeason).toInt()
                _tmpSeason = dao.seasonConverter.toEnum(_tmp_1)
                val _tmpIsBundled: Boolean
                val _tmp_2: Int
                _tmp_2 = _stmtAndReleaseFactory.getLong(_columnIndexOfIsBundled).toInt()
                // Same flag rule as the single-row path: a stored 0 is false and anything else is
                // true.
                _tmpIsBundled = _tmp_2 != 0
                val _tmpIsComplete: Boolean
                val _tmp_3: Int
                _tmp_3 = _stmtAndReleaseFactory.getLong(_columnIndexOfIsComplete).toInt()
                _tmpIsComplete = _tmp_3 != 0
                val _tmpLevelIndex: Int
                _tmpLevelIndex = _stmtAndReleaseFactory.getLong(_columnIndexOfLevelIndex).toInt()
                val _tmpSeasonType: SeasonType
                val _tmp_4: Int
                _tmp_4 = _stmtAndReleaseFactory.getLong(_columnIndexOfSeasonType).toInt()
                _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_4)
                val _tmpPoolItemId: String?
                if (_stmtAndReleaseFactory.isNull(_columnIndexOfPoolItemId)) {
                    _tmpPoolItemId = null
                } else {
                    _tmpPoolItemId = _stmtAndReleaseFactory.getText(_columnIndexOfPoolItemId)
                }
                _item = Level(
                    _tmpId, _tmpPath, _tmpSeason, _tmpIsBundled, _tmpIsComplete, _tmpLevelIndex,
                    _tmpSeasonType, _tmpPoolItemId
                )
                // Rows are appended in the order the statement returns them.
                _result.add(_item)
            }
            return _result
        } finally {
            // Releases the statement whether the loop finishes normally or a row conversion
            // throws.
            _stmtAndReleaseFactory.close()
        }
    }
}
