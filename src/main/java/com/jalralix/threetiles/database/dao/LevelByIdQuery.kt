/*
 * Looks up one row of the LEVELS table by its text id on a SQLite connection passed in by the
 * caller, and maps it to a Level, or returns null when nothing matches. The object is a function
 * value. It is built with the id, the DAO whose seasonConverter and seasonTypeConverter turn
 * stored integers back into Season and SeasonType, and a variant number, and is then invoked with
 * the connection. Both branches of the variant switch prepare the same statement and apply the
 * same mapping, so the result does not depend on variant. The prepared statement is closed before
 * invoke returns or throws.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.levels.Level
import app.levels.Season
import app.levels.SeasonType

/**
 * Loads a single level by its id, or null when no row matches.
 */
class LevelByIdQuery(
    val levelId: String,
    val dao: LevelDao_Impl,
    val variant: Int
) : (Any?) -> Any? {
    /**
     * Returns a Level? typed as Any?, so the caller must cast the result back.
     */
    override fun invoke(p1: Any?): Any? {
        // The cast throws ClassCastException before any SQL runs if p1 is not a SQLiteConnection.
        val connection = p1 as SQLiteConnection
        return when (variant) {
            0 -> {
                // The query selects every column, so each column is located by name below rather
                // than assumed by position.
                val stmt = connection.prepare(
                    """
        SELECT * FROM LEVELS 
        WHERE id=?
        """
                )
                // The try/finally closes the statement whether the mapping succeeds or a read or
                // converter call throws.
                try {
                    // SQLite parameters are numbered from 1, so index 1 fills the single ? in the
                    // WHERE clause.
                    var _argIndex = 1
                    stmt.bindText(_argIndex, levelId)
                    // Each lookup throws if its column is missing from the result, so a LEVELS
                    // table without any of these eight names fails here before any row is read.
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIsBundled = getColumnIndexOrThrow(stmt, "isBundled")
                    val _columnIndexOfIsComplete = getColumnIndexOrThrow(stmt, "isComplete")
                    val _columnIndexOfLevelIndex = getColumnIndexOrThrow(stmt, "levelIndex")
                    val _columnIndexOfSeasonType = getColumnIndexOrThrow(stmt, "seasonType")
                    val _columnIndexOfPoolItemId = getColumnIndexOrThrow(stmt, "poolItemId")
                    // A true step() means a matching row was found. Only that first row is mapped,
                    // and any further rows with the same id are left unread. A false step() leaves
                    // the result null.
                    val _result: Level?
                    if (stmt.step()) {
                        val _tmpId: String
                        _tmpId = stmt.getText(_columnIndexOfId)
                        val _tmpPath: String
                        _tmpPath = stmt.getText(_columnIndexOfPath)
                        val _tmpSeason: Season
                        val _tmp: Int
                        // Integers are read as Long and narrowed with toInt(), which keeps the low
                        // 32 bits: a stored 4294967297 becomes 1 before it reaches the converter.
                        _tmp = stmt.getLong(_columnIndexOfSeason).toInt()
                        _tmpSeason = dao.seasonConverter.toEnum(_tmp)
                        val _tmpIsBundled: Boolean
                        val _tmp_1: Int
                        _tmp_1 = stmt.getLong(_columnIndexOfIsBundled).toInt()
                        // Booleans are stored as integers: 0 maps to false, and any other value,
                        // such as 1 or 2, maps to true.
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
                        // seasonType uses its own converter, so its integer codes are separate
                        // from the season codes read above.
                        _tmpSeasonType = dao.seasonTypeConverter.toEnum(_tmp_3)
                        // poolItemId is the only column checked for NULL here. isNull is tested
                        // first so that a SQL NULL becomes a Kotlin null instead of being read as
                        // text.
                        val _tmpPoolItemId: String?
                        if (stmt.isNull(_columnIndexOfPoolItemId)) {
                            _tmpPoolItemId = null
                        } else {
                            _tmpPoolItemId = stmt.getText(_columnIndexOfPoolItemId)
                        }
                        _result = Level(
                            id = _tmpId,
                            path = _tmpPath,
                            season = _tmpSeason,
                            isBundled = _tmpIsBundled,
                            isComplete = _tmpIsComplete,
                            levelIndex = _tmpLevelIndex,
                            seasonType = _tmpSeasonType,
                            poolItemId = _tmpPoolItemId
                        )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // This branch prepares the same statement and applies the same mapping as variant
                // 0, so callers get identical results.
                val stmt = connection.prepare(
                    """
        SELECT * FROM LEVELS 
        WHERE id=?
        """
                )
                try {
                    var _argIndex = 1
                    // Binds the id to the one placeholder, numbered from 1, just as in the first
                    // branch.
                    stmt.bindText(_argIndex, levelId)
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfPath = getColumnIndexOrThrow(stmt, "path")
                    val _columnIndexOfSeason = getColumnIndexOrThrow(stmt, "season")
                    val _columnIndexOfIsBundled = getColumnIndexOrThrow(stmt, "isBundled")
                    val _columnIndexOfIsComplete = getColumnIndexOrThrow(stmt, "isComplete")
                    val _columnIndexOfLevelIndex = getColumnIndexOrThrow(stmt, "levelIndex")
                    val _columnIndexOfSeasonType = getColumnIndexOrThrow(stmt, "seasonType")
                    val _columnIndexOfPoolItemId = getColumnIndexOrThrow(stmt, "poolItemId")
                    val _result: Level?
                    if (stmt.step()) {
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
                            _tmpPoolItemId = stmt.getText(_columnIndexOfPoolItemId)
                        }
                        _result = Level(
                            id = _tmpId,
                            path = _tmpPath,
                            season = _tmpSeason,
                            isBundled = _tmpIsBundled,
                            isComplete = _tmpIsComplete,
                            levelIndex = _tmpLevelIndex,
                            seasonType = _tmpSeasonType,
                            poolItemId = _tmpPoolItemId
                        )
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
