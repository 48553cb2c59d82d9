/*
 * Writes new resourcesState, etag and downloadedAt values onto the META_THEME_INFO row of one
 * theme, on the SQLiteConnection passed as the argument. Both enums go through the dao's
 * converters, so they are stored as text the same way the lookup query reads them.
 */
package com.jalralix.threetiles.database.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.jalralix.threetiles.theme.Theme
import app.levels.ResourcesState

class MetaThemeInfoUpdate(
    val dao: MetaThemeInfoDao_Impl,
    val resourcesState: ResourcesState,
    val etag: String?,
    val downloadedAt: Long,
    val theme: Theme
) : (Any?) -> Any? {
    public override fun invoke(it: Any?) {
        val _connection: SQLiteConnection = it as SQLiteConnection
        val _stmt: SQLiteStatement = _connection.prepare("\n        UPDATE META_THEME_INFO \n        SET resourcesState = ?,\n        etag = ?,\n        downloadedAt = ?\n        WHERE theme = ?\n        ")
        try {
            // Indices 1 to 4 follow the placeholder order in the SQL: state, etag and
            // downloadedAt, then the theme in WHERE.
            val _argIndex: Int = 1
            val _argResourcesState: ResourcesState = resourcesState
            val _tmp: String = dao.resourcesStateConverter.fromEnum(_argResourcesState)
            _stmt.bindText(_argIndex, _tmp)
            val _argIndex_1: Int = 2
            val _argEtag: String? = etag
            // A null etag is bound as SQL NULL.
            if (_argEtag == null) {
                _stmt.bindNull(_argIndex_1)
            } else {
                _stmt.bindText(_argIndex_1, _argEtag)
            }
            val _argIndex_2: Int = 3
            val _argDownloadedAt: Long = downloadedAt
            _stmt.bindLong(_argIndex_2, _argDownloadedAt)
            val _argIndex_3: Int = 4
            val _argTheme: Theme = theme
            val _tmp_1: String = dao.themeConverter.fromEnum(_argTheme)
            _stmt.bindText(_argIndex_3, _tmp_1)
            // One step runs the update; if no row has this theme, nothing changes and no error is
            // raised.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
