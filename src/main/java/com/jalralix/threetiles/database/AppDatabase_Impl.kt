/*
 * Implements the app's Room database over six tables: levels, per-level stats, collections, the
 * level pool, theme info and meta layers. createOpenDelegate supplies the schema for version 11:
 * the DDL used on a fresh install, the drop statements, and a validator that compares each live
 * table with the expected layout on open. The invalidation tracker, clearAllTables and the six DAO
 * accessors all name the same six tables. Each DAO is built lazily on first request and then
 * reused for the life of this database instance. No auto-migrations are declared, so upgrades from
 * older versions must come from explicit Migration objects.
 */
package com.jalralix.threetiles.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.jalralix.threetiles.database.dao.CollectionsDao
import com.jalralix.threetiles.database.dao.CollectionsDao_Impl
import com.jalralix.threetiles.database.dao.LevelDao
import com.jalralix.threetiles.database.dao.LevelDao_Impl
import com.jalralix.threetiles.database.dao.LevelPoolDao
import com.jalralix.threetiles.database.dao.LevelPoolDao_Impl
import com.jalralix.threetiles.database.dao.LevelStatsDao
import com.jalralix.threetiles.database.dao.LevelStatsDao_Impl
import com.jalralix.threetiles.database.dao.MetaLayerDao
import com.jalralix.threetiles.database.dao.MetaLayerDao_Impl
import com.jalralix.threetiles.database.dao.MetaThemeInfoDao_Impl
import com.jalralix.threetiles.database.dao.ThemeInfoDao

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class AppDatabase_Impl : AppDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still construct one
     * LevelDao_Impl, bound to this database, which is then shared. The other five DAO fields
     * follow the same pattern.
     */
    private val _levelDao: Lazy<LevelDao> = lazy {
        LevelDao_Impl(this)
    }
    private val _levelStatsDao: Lazy<LevelStatsDao> = lazy {
        LevelStatsDao_Impl(this)
    }
    private val _collectionsDao: Lazy<CollectionsDao> = lazy {
        CollectionsDao_Impl(this)
    }
    private val _levelPoolDao: Lazy<LevelPoolDao> = lazy {
        LevelPoolDao_Impl(this)
    }
    private val _metaLayerDao: Lazy<MetaLayerDao> = lazy {
        MetaLayerDao_Impl(this)
    }
    /**
     * Stored under the ThemeInfoDao interface type, while the implementation class is
     * MetaThemeInfoDao_Impl.
     */
    private val _metaThemeInfoDao: Lazy<ThemeInfoDao> = lazy {
        MetaThemeInfoDao_Impl(this)
    }
    /**
     * Room calls this delegate's hooks while opening the database: table creation on a fresh file,
     * schema validation, and the pre- and post-migration steps.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // Arguments are the schema version (11), the identity hash and the legacy identity hash.
        // The identity hash must equal the value createAllTables writes into room_master_table.
        // Room compares that stored value on open to detect a schema that changed without a
        // version bump.
        val _openDelegate = object: RoomOpenDelegate(11, "46e9db60abc67b93d6888eb44b32561f", "eda14b339d4f75d96c5c4921991b0600") {
            // Runs only for a brand-new database file. IF NOT EXISTS means a table that is already
            // present is left untouched. Boolean flags such as isBundled and isComplete are stored
            // as INTEGER columns.
            override fun createAllTables(connection: SQLiteConnection) {
                // poolItemId is the only nullable column in LEVELS, so a level may exist without a
                // linked pool item.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `LEVELS` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `season` INTEGER NOT NULL, `isBundled` INTEGER NOT NULL, `isComplete` INTEGER NOT NULL, `levelIndex` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `poolItemId` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `LEVEL_STATS` (`levelIndex` INTEGER NOT NULL, `bestScore` INTEGER NOT NULL, `bestTime` INTEGER NOT NULL, PRIMARY KEY(`levelIndex`))")
                // collectionDate is nullable, so a collection row can exist before any date is
                // recorded. collectedElements is TEXT, so the element list is stored as a single
                // string.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `COLLECTIONS` (`collectionTheme` TEXT NOT NULL, `collectionElementsCount` INTEGER NOT NULL, `collectedElements` TEXT NOT NULL, `collectionDate` INTEGER, `listOpenAnimationShown` INTEGER NOT NULL, `listUnlockAnimationShown` INTEGER NOT NULL, PRIMARY KEY(`collectionTheme`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `LEVEL_POOL` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `isBundled` INTEGER NOT NULL, `isUsed` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `META_THEME_INFO` (`theme` TEXT NOT NULL, `resourcesState` TEXT NOT NULL, `etag` TEXT, `downloadedAt` INTEGER NOT NULL, PRIMARY KEY(`theme`))")
                // Composite primary key (id, theme): the same id may appear once for each theme,
                // but only once within a theme. price may be null.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `META_LAYER` (`id` TEXT NOT NULL, `theme` TEXT NOT NULL, `usedAt` INTEGER NOT NULL, `usedInRevision` INTEGER NOT NULL, `price` INTEGER, `format` INTEGER NOT NULL, PRIMARY KEY(`id`, `theme`))")
                // Stores the identity hash in a single row with the fixed key 42. INSERT OR
                // REPLACE keeps that one row current instead of adding duplicates.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46e9db60abc67b93d6888eb44b32561f')")
            }

            // Drops only the six entity tables; room_master_table is not dropped here. IF EXISTS
            // lets this run on a partly built schema without failing.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `LEVELS`")
                connection.execSQL("DROP TABLE IF EXISTS `LEVEL_STATS`")
                connection.execSQL("DROP TABLE IF EXISTS `COLLECTIONS`")
                connection.execSQL("DROP TABLE IF EXISTS `LEVEL_POOL`")
                connection.execSQL("DROP TABLE IF EXISTS `META_THEME_INFO`")
                connection.execSQL("DROP TABLE IF EXISTS `META_LAYER`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            // Sets up the invalidation tracker on every open, so observers of the six tables are
            // notified of writes made through this connection.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Removes any FTS sync triggers before migrations run. None of the tables here is
            // declared as FTS.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Checks the six tables in the order they were created and returns at the first
            // mismatch, with the expected and found layouts in the message. Each Column takes:
            // name, SQL type, not-null flag, primary-key position (1-based, 0 means not in the
            // key), default value (null here), and origin. For example, META_LAYER lists id at
            // position 1 and theme at 2, matching PRIMARY KEY(`id`, `theme`).
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsLevels: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsLevels.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevels.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevels.put("season", TableInfo.Column("season", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevels.put("isBundled", TableInfo.Column("isBundled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevels.put("isComplete", TableInfo.Column("isComplete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevels.put("levelIndex", TableInfo.Column("levelIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevels.put("seasonType", TableInfo.Column("seasonType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevels.put("poolItemId", TableInfo.Column("poolItemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLevels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesLevels: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoLevels: TableInfo = TableInfo("LEVELS", _columnsLevels, _foreignKeysLevels, _indicesLevels)
                // read() loads the table's actual columns, foreign keys and indices from the open
                // connection.
                val _existingLevels: TableInfo = read(connection, "LEVELS")
                // equals compares the expected and the read layout, including the (empty)
                // foreign-key and index sets. An upgraded file therefore has to match exactly what
                // createAllTables would build.
                if (!_infoLevels.equals(_existingLevels)) {
                    return RoomOpenDelegate.ValidationResult(false, "LEVELS(com.jalralix.threetiles.database.entity.Level).\n" +
                            " Expected:\n" + _infoLevels + "\n" +
                            " Found:\n" + _existingLevels)
                }
                val _columnsLevelStats: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsLevelStats.put("levelIndex", TableInfo.Column("levelIndex", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevelStats.put("bestScore", TableInfo.Column("bestScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevelStats.put("bestTime", TableInfo.Column("bestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLevelStats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesLevelStats: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoLevelStats: TableInfo = TableInfo("LEVEL_STATS", _columnsLevelStats, _foreignKeysLevelStats, _indicesLevelStats)
                val _existingLevelStats: TableInfo = read(connection, "LEVEL_STATS")
                if (!_infoLevelStats.equals(_existingLevelStats)) {
                    return RoomOpenDelegate.ValidationResult(false, "LEVEL_STATS(com.jalralix.threetiles.database.entity.LevelStats).\n" +
                            " Expected:\n" + _infoLevelStats + "\n" +
                            " Found:\n" + _existingLevelStats)
                }
                val _columnsCollections: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsCollections.put("collectionTheme", TableInfo.Column("collectionTheme", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCollections.put("collectionElementsCount", TableInfo.Column("collectionElementsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCollections.put("collectedElements", TableInfo.Column("collectedElements", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCollections.put("collectionDate", TableInfo.Column("collectionDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCollections.put("listOpenAnimationShown", TableInfo.Column("listOpenAnimationShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCollections.put("listUnlockAnimationShown", TableInfo.Column("listUnlockAnimationShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCollections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesCollections: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoCollections: TableInfo = TableInfo("COLLECTIONS", _columnsCollections, _foreignKeysCollections, _indicesCollections)
                val _existingCollections: TableInfo = read(connection, "COLLECTIONS")
                if (!_infoCollections.equals(_existingCollections)) {
                    return RoomOpenDelegate.ValidationResult(false, "COLLECTIONS(com.jalralix.threetiles.database.entity.Collection).\n" +
                            " Expected:\n" + _infoCollections + "\n" +
                            " Found:\n" + _existingCollections)
                }
                val _columnsLevelPool: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsLevelPool.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevelPool.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevelPool.put("isBundled", TableInfo.Column("isBundled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLevelPool.put("isUsed", TableInfo.Column("isUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLevelPool: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesLevelPool: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoLevelPool: TableInfo = TableInfo("LEVEL_POOL", _columnsLevelPool, _foreignKeysLevelPool, _indicesLevelPool)
                val _existingLevelPool: TableInfo = read(connection, "LEVEL_POOL")
                if (!_infoLevelPool.equals(_existingLevelPool)) {
                    return RoomOpenDelegate.ValidationResult(false, "LEVEL_POOL(com.jalralix.threetiles.database.entity.LevelPoolItem).\n" +
                            " Expected:\n" + _infoLevelPool + "\n" +
                            " Found:\n" + _existingLevelPool)
                }
                val _columnsMetaThemeInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsMetaThemeInfo.put("theme", TableInfo.Column("theme", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaThemeInfo.put("resourcesState", TableInfo.Column("resourcesState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaThemeInfo.put("etag", TableInfo.Column("etag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaThemeInfo.put("downloadedAt", TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMetaThemeInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMetaThemeInfo: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoMetaThemeInfo: TableInfo = TableInfo("META_THEME_INFO", _columnsMetaThemeInfo, _foreignKeysMetaThemeInfo, _indicesMetaThemeInfo)
                val _existingMetaThemeInfo: TableInfo = read(connection, "META_THEME_INFO")
                if (!_infoMetaThemeInfo.equals(_existingMetaThemeInfo)) {
                    return RoomOpenDelegate.ValidationResult(false, "META_THEME_INFO(com.jalralix.threetiles.database.entity.MetaThemeInfo).\n" +
                            " Expected:\n" + _infoMetaThemeInfo + "\n" +
                            " Found:\n" + _existingMetaThemeInfo)
                }
                // This column set includes format, the column that Migration_10_11 adds to
                // existing databases, so a version-10 file passes validation only after that
                // migration runs.
                val _columnsMetaLayer: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsMetaLayer.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaLayer.put("theme", TableInfo.Column("theme", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaLayer.put("usedAt", TableInfo.Column("usedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaLayer.put("usedInRevision", TableInfo.Column("usedInRevision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaLayer.put("price", TableInfo.Column("price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMetaLayer.put("format", TableInfo.Column("format", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMetaLayer: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMetaLayer: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoMetaLayer: TableInfo = TableInfo("META_LAYER", _columnsMetaLayer, _foreignKeysMetaLayer, _indicesMetaLayer)
                val _existingMetaLayer: TableInfo = read(connection, "META_LAYER")
                if (!_infoMetaLayer.equals(_existingMetaLayer)) {
                    return RoomOpenDelegate.ValidationResult(false, "META_LAYER(com.jalralix.threetiles.database.entity.MetaLayer).\n" +
                            " Expected:\n" + _infoMetaLayer + "\n" +
                            " Found:\n" + _existingMetaLayer)
                }
                // Reached only when all six tables match their expected layout.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * The shadow-table and view maps are empty, so the tracker watches just the six named tables
     * directly.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "LEVELS", "LEVEL_STATS", "COLLECTIONS",
                "LEVEL_POOL", "META_THEME_INFO", "META_LAYER")
    }

    /**
     * Empties every row of the six tables through Room's clear routine. The false flag matches the
     * empty foreign-key sets declared for every table above.
     */
    public override fun clearAllTables() {
        super.performClear(false, "LEVELS", "LEVEL_STATS", "COLLECTIONS", "LEVEL_POOL", "META_THEME_INFO",
                "META_LAYER")
    }

    /**
     * Maps each DAO interface to the type converter classes its implementation needs. Room uses
     * this map to check that those converters were supplied. ThemeInfoDao is keyed to
     * MetaThemeInfoDao_Impl's list.
     */
    public override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> {
        val _typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf()
        _typeConvertersMap.put(LevelDao::class, LevelDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(LevelStatsDao::class, LevelStatsDao_Impl.requiredConverters)
        _typeConvertersMap.put(CollectionsDao::class, CollectionsDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(LevelPoolDao::class, LevelPoolDao_Impl.requiredConverters)
        _typeConvertersMap.put(MetaLayerDao::class, MetaLayerDao_Impl.requiredConverters)
        _typeConvertersMap.put(ThemeInfoDao::class, MetaThemeInfoDao_Impl.requiredConverters)
        return _typeConvertersMap
    }

    /**
     * Returns an empty set because no auto-migration spec is declared.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list whatever specs are passed in, so every schema upgrade must come from
     * explicit Migration objects.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor returns its lazily created DAO, building it on the first call and returning
     * the same object on every later call.
     */
    public override fun levelDao(): LevelDao = _levelDao.value

    public override fun levelStatsDao(): LevelStatsDao = _levelStatsDao.value

    public override fun collectionsDao(): CollectionsDao = _collectionsDao.value

    public override fun levelPoolDao(): LevelPoolDao = _levelPoolDao.value

    /**
     * Despite the accessor's name, it returns the MetaLayerDao instance.
     */
    public override fun metaPieceDao(): MetaLayerDao = _metaLayerDao.value

    public override fun metaThemeInfoDao(): ThemeInfoDao = _metaThemeInfoDao.value
}
