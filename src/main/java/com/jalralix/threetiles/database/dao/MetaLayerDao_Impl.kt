/*
 * Implements the meta layer DAO over META_LAYER. Two adapters turn a MetaLayer into statement
 * arguments, and the converters held on the instance turn theme and format into their stored
 * forms. The public methods wrap block objects, chosen by integer codes, in performSuspending for
 * one-shot calls or in createFlow for streams that re-query on each META_LAYER change. Writes use
 * a writable connection inside a transaction, and one-shot reads use a read-only connection.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement
import app.levelwrite.LevelWriteBlock
import app.levels.ImageFormatConverter
import app.levels.MetaLayer
import app.levels.ThemeConverter
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MetaLayerDao_Impl(
    __db: RoomDatabase,
) : MetaLayerDao {
    private val __db: RoomDatabase

    /**
     * Internal rather than private, so code in the same module, such as the blocks that receive
     * this DAO, can convert themes too.
     */
    internal val themeConverter: ThemeConverter = ThemeConverter()

    internal val formatConverter: ImageFormatConverter = ImageFormatConverter()

    internal val insertAdapter: EntityInsertAdapter<MetaLayer>

    internal val updateAdapter: EntityDeleteOrUpdateAdapter<MetaLayer>
    init {
        this.__db = __db
        this.insertAdapter = object : EntityInsertAdapter<MetaLayer>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `META_LAYER` (`id`,`theme`,`usedAt`,`usedInRevision`,`price`,`format`) VALUES (?,?,?,?,?,?)"

            // The bind order must match the six columns listed in createQuery; theme is stored as
            // text and format as an integer.
            protected override fun bind(statement: SQLiteStatement, entity: MetaLayer) {
                statement.bindText(1, entity.id)
                statement.bindText(2, themeConverter.fromEnum(entity.theme))
                statement.bindLong(3, entity.usedAt)
                statement.bindLong(4, entity.usedInRevision.toLong())
                val _tmpPrice: Int? = entity.price
                // A null price is stored as SQL NULL rather than as a number.
                if (_tmpPrice == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpPrice.toLong())
                }
                statement.bindLong(6, formatConverter.fromEnum(entity.format).toLong())
            }
        }
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<MetaLayer>() {
            // Rows are matched on the id and theme pair; with OR REPLACE, a clash with another
            // row's unique key removes that other row instead of failing.
            protected override fun createQuery(): String =
                "UPDATE OR REPLACE `META_LAYER` SET `id` = ?,`theme` = ?,`usedAt` = ?,`usedInRevision` = ?,`price` = ?,`format` = ? WHERE `id` = ? AND `theme` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: MetaLayer) {
                statement.bindText(1, entity.id)
                statement.bindText(2, themeConverter.fromEnum(entity.theme))
                statement.bindLong(3, entity.usedAt)
                statement.bindLong(4, entity.usedInRevision.toLong())
                val _tmpPrice: Int? = entity.price
                if (_tmpPrice == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpPrice.toLong())
                }
                statement.bindLong(6, formatConverter.fromEnum(entity.format).toLong())
                // Parameters 7 and 8 come from the same entity as the SET values, so an update
                // rewrites a row in place and never moves it to another id or theme; an entity
                // with no matching row changes nothing.
                statement.bindText(7, entity.id)
                statement.bindText(8, themeConverter.fromEnum(entity.theme))
            }
        }
    }

    public override suspend fun queryAll(): List<MetaLayer> {
        val _block = MetaLayerQueryLambda(this, 2)
        // The unchecked cast relies on the block built with code 2 returning MetaLayer rows; each
        // code must pair with the declared return type.
        return performSuspending(__db, true, false, _block) as List<MetaLayer>
    }

    public override suspend fun insert(layers: List<MetaLayer>): Unit {
        val _block = MetaLayerWriteLambda(this, layers, 0)
        // Runs in one transaction, so a failing row rolls back the whole list.
        performSuspending(__db, false, true, _block)
    }

    public override suspend fun update(layers: List<MetaLayer>): Unit {
        val _block = MetaLayerWriteLambda(this, layers, 1)
        performSuspending(__db, false, true, _block)
    }

    public override fun observeNotFinishedThemes(): Flow<List<Theme>> {
        val _tablesUsed: Array<String> = arrayOf("META_LAYER")
        val _block = MetaLayerQueryLambda(this, 0)
        return createFlow(__db, false, _tablesUsed, _block) as Flow<List<Theme>>
    }

    public override fun observeLayers(): Flow<List<MetaLayer>> {
        val _tablesUsed: Array<String> = arrayOf("META_LAYER")
        val _block = MetaLayerQueryLambda(this, 1)
        return createFlow(__db, false, _tablesUsed, _block) as Flow<List<MetaLayer>>
    }

    public override suspend fun queryUsedLayers(): List<MetaLayer> {
        val _block = MetaLayerQueryLambda(this, 3)
        return performSuspending(__db, true, false, _block) as List<MetaLayer>
    }

    public override suspend fun setUsed(
        theme: Theme,
        id: String,
        revision: Int,
        timestamp: Long,
    ): Unit {
        val _block = SetUsedLambda(revision, timestamp, this, theme, id)
        performSuspending(__db, false, true, _block)
    }

    public override fun observeLayers(theme: Theme): Flow<List<MetaLayer>> {
        val _tablesUsed: Array<String> = arrayOf("META_LAYER")
        // This stream's query comes from a LevelWriteBlock built with code 14 and the theme.
        val _block = LevelWriteBlock(14, this, theme)
        return createFlow(__db, false, _tablesUsed, _block) as Flow<List<MetaLayer>>
    }

    public companion object {
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()
    }
}
