/*
 * Implements the theme info DAO over META_THEME_INFO. Two adapters bind a MetaThemeInfo, storing
 * theme and resources state as text through converters held on the instance. queryThemes reads the
 * theme column back through the same converter, so fromEnum and toEnum must stay inverses. The
 * remaining methods hand helper blocks, chosen by integer codes, to performSuspending or
 * createFlow; writes run inside a transaction and one-shot reads use a read-only connection.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement
import androidx.lifecycle.SetResourcesStateFunction
import app.levelwrite.LevelWriteBlock
import app.levels.ItemStateConverter
import app.levels.MetaThemeInfo
import app.levels.ResourcesState
import app.levels.ThemeConverter
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MetaThemeInfoDao_Impl(
    __db: RoomDatabase,
) : ThemeInfoDao {
    private val __db: RoomDatabase

    internal val themeConverter: ThemeConverter = ThemeConverter()

    /**
     * Turns a ResourcesState into the text bound for the resourcesState column.
     */
    internal val resourcesStateConverter: ItemStateConverter = ItemStateConverter()

    internal val insertAdapter: EntityInsertAdapter<MetaThemeInfo>

    internal val updateAdapter: EntityDeleteOrUpdateAdapter<MetaThemeInfo>
    init {
        this.__db = __db
        this.insertAdapter = object : EntityInsertAdapter<MetaThemeInfo>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `META_THEME_INFO` (`theme`,`resourcesState`,`etag`,`downloadedAt`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: MetaThemeInfo) {
                statement.bindText(1, themeConverter.fromEnum(entity.theme))
                statement.bindText(2, resourcesStateConverter.fromEnum(entity.resourcesState))
                val _tmpEtag: String? = entity.etag
                // A null etag is stored as SQL NULL; downloadedAt is bound as a plain Long.
                if (_tmpEtag == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpEtag)
                }
                statement.bindLong(4, entity.downloadedAt)
            }
        }
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<MetaThemeInfo>() {
            // Matches on theme alone, and parameter 5 repeats the entity's own theme, so an update
            // rewrites that theme's row in place; OR REPLACE drops any other row that would clash
            // on a unique key.
            protected override fun createQuery(): String =
                "UPDATE OR REPLACE `META_THEME_INFO` SET `theme` = ?,`resourcesState` = ?,`etag` = ?,`downloadedAt` = ? WHERE `theme` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MetaThemeInfo) {
                statement.bindText(1, themeConverter.fromEnum(entity.theme))
                statement.bindText(2, resourcesStateConverter.fromEnum(entity.resourcesState))
                val _tmpEtag: String? = entity.etag
                if (_tmpEtag == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpEtag)
                }
                statement.bindLong(4, entity.downloadedAt)
                statement.bindText(5, themeConverter.fromEnum(entity.theme))
            }
        }
    }

    public override suspend fun insert(list: List<MetaThemeInfo>): Unit {
        val _block = LevelWriteBlock(15, this, list)
        // The whole list is written in one transaction and rolled back if any write fails.
        performSuspending(__db, false, true, _block)
    }

    public override fun observe(theme: Theme): Flow<List<MetaThemeInfo>> {
        val _tablesUsed: Array<String> = arrayOf("META_THEME_INFO")
        val _block = MetaThemeInfoQuery(this, theme, 0)
        // Emits a list rather than a nullable value, and emits again whenever META_THEME_INFO
        // changes.
        return createFlow(__db, false, _tablesUsed, _block) as Flow<List<MetaThemeInfo>>
    }

    public override suspend fun queryThemes(): List<Theme> {
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("\n        SELECT theme FROM META_THEME_INFO\n        ")
            try {
                val _result = ArrayList<Theme>()
                while (_stmt.step()) {
                    _result.add(themeConverter.toEnum(_stmt.getText(0)))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun queryInfo(theme: Theme): MetaThemeInfo? {
        val _block = MetaThemeInfoQuery(this, theme, 1)
        // The unchecked cast relies on the block built with code 1 returning a MetaThemeInfo or
        // null.
        return performSuspending(__db, true, false, _block) as MetaThemeInfo?
    }

    public override suspend fun update(info: MetaThemeInfo): Unit {
        val _block = LevelWriteBlock(16, this, info)
        performSuspending(__db, false, true, _block)
    }

    public override suspend fun setResourcesState(theme: Theme, state: ResourcesState): Unit {
        // The state and theme go to a SetResourcesStateFunction built with code 7, which runs in a
        // writable transaction.
        val _function = SetResourcesStateFunction(this, 7, state, theme)
        performSuspending(__db, false, true, _function)
    }

    public override suspend fun resetResourcesState(
        theme: Theme,
        state: ResourcesState,
        etag: String?,
        downloadedAt: Long,
    ): Unit {
        // etag may be null; the block receives it as given, along with the state, time and theme.
        val _block = MetaThemeInfoUpdate(this, state, etag, downloadedAt, theme)
        performSuspending(__db, false, true, _block)
    }

    public companion object {
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()
    }
}
