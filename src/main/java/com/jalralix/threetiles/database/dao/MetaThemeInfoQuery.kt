/*
 * Runs a parameterised SELECT on META_THEME_INFO for one theme, on the SQLiteConnection passed as
 * the untyped argument, and maps each row read into a MetaThemeInfo. The dao supplies
 * themeConverter and resourcesStateConverter, which turn the enums into stored text and back. The
 * mode value picks the result shape: 0 returns a list of every matching row, and any other value
 * returns the first matching row or null.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.jalralix.threetiles.theme.Theme
import app.levels.MetaThemeInfo
import app.levels.ResourcesState

class MetaThemeInfoQuery(val dao: MetaThemeInfoDao_Impl, val theme: Theme, val mode: Int) : (Any?) -> Any? {
    public override fun invoke(p1: Any?): Any? {
        // The cast throws ClassCastException if the caller passes anything other than a
        // SQLiteConnection.
        val _connection: SQLiteConnection = p1 as SQLiteConnection
        when (mode) {
            0 -> {
                val _stmt: SQLiteStatement = _connection.prepare("\n        SELECT * FROM META_THEME_INFO\n        WHERE theme=?\n        ")
                try {
                    val _argIndex: Int = 1
                    val _argTheme: Theme = theme
                    // The theme is bound in its converted text form, so the WHERE clause compares
                    // against the stored text; index 1 is the only placeholder.
                    val _tmp: String = dao.themeConverter.fromEnum(_argTheme)
                    _stmt.bindText(_argIndex, _tmp)
                    // Column indices are looked up by name once, before stepping, and each lookup
                    // throws if the result has no such column.
                    val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfResourcesState: Int = getColumnIndexOrThrow(_stmt, "resourcesState")
                    val _columnIndexOfEtag: Int = getColumnIndexOrThrow(_stmt, "etag")
                    val _columnIndexOfDownloadedAt: Int = getColumnIndexOrThrow(_stmt, "downloadedAt")
                    val _result: MutableList<MetaThemeInfo> = mutableListOf<MetaThemeInfo>()
                    // Each step advances one row, so no match leaves the list empty rather than
                    // returning null.
                    while (_stmt.step()) {
                        val _tmpTheme: Theme
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfTheme)
                        _tmpTheme = dao.themeConverter.toEnum(_tmp_1)
                        val _tmpResourcesState: ResourcesState
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfResourcesState)
                        _tmpResourcesState = dao.resourcesStateConverter.toEnum(_tmp_2)
                        val _tmpEtag: String?
                        if (_stmt.isNull(_columnIndexOfEtag)) {
                            _tmpEtag = null
                        } else {
                            _tmpEtag = _stmt.getText(_columnIndexOfEtag)
                        }
                        val _tmpDownloadedAt: Long
                        // DownloadedAt is read as a Long with no NULL check.
                        _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt)
                        val _item = MetaThemeInfo(_tmpTheme, _tmpResourcesState, _tmpEtag, _tmpDownloadedAt)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                // This runs the same query as mode 0, differing only in whitespace, but it reads
                // at most one row.
                val _stmt: SQLiteStatement = _connection.prepare("\n        SELECT * FROM META_THEME_INFO\n        WHERE theme = ?\n        ")
                try {
                    val _argIndex_1: Int = 1
                    val _argTheme_1: Theme = theme
                    val _tmp_3: String = dao.themeConverter.fromEnum(_argTheme_1)
                    _stmt.bindText(_argIndex_1, _tmp_3)
                    val _columnIndexOfTheme_1: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfResourcesState_1: Int = getColumnIndexOrThrow(_stmt, "resourcesState")
                    val _columnIndexOfEtag_1: Int = getColumnIndexOrThrow(_stmt, "etag")
                    val _columnIndexOfDownloadedAt_1: Int = getColumnIndexOrThrow(_stmt, "downloadedAt")
                    val _result_1: MetaThemeInfo?
                    if (_stmt.step()) {
                        val _tmpTheme_1: Theme
                        val _tmp_4: String
                        _tmp_4 = _stmt.getText(_columnIndexOfTheme_1)
                        _tmpTheme_1 = dao.themeConverter.toEnum(_tmp_4)
                        val _tmpResourcesState_1: ResourcesState
                        val _tmp_5: String
                        _tmp_5 = _stmt.getText(_columnIndexOfResourcesState_1)
                        _tmpResourcesState_1 = dao.resourcesStateConverter.toEnum(_tmp_5)
                        val _tmpEtag_1: String?
                        if (_stmt.isNull(_columnIndexOfEtag_1)) {
                            _tmpEtag_1 = null
                        } else {
                            _tmpEtag_1 = _stmt.getText(_columnIndexOfEtag_1)
                        }
                        val _tmpDownloadedAt_1: Long
                        _tmpDownloadedAt_1 = _stmt.getLong(_columnIndexOfDownloadedAt_1)
                        _result_1 = MetaThemeInfo(_tmpTheme_1, _tmpResourcesState_1, _tmpEtag_1, _tmpDownloadedAt_1)
                    } else {
                        _result_1 = null
                    }
                    return _result_1
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
