/*
 * Maps CollectionEntity objects to rows of the COLLECTIONS table and back, for one-shot suspending
 * reads and writes and for reactive streams. Writes go through two adapters built once in init.
 * The insert adapter binds all six columns in a fixed order, and the delete adapter binds only
 * collectionTheme. Each read prepares SQL on a connection lent by the database, looks up column
 * indexes by name, rebuilds each row with the three converter fields and closes the statement in
 * finally. The stream methods register the COLLECTIONS table, so their query reruns and emits a
 * fresh list or count after that table changes.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.rxjava3.RxRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.levels.CollectionEntity
import app.levels.CollectionId
import app.levels.CollectionTypeConverters
import app.levels.DateTypeConverters
import com.jalralix.threetiles.database.entity.CollectedElements
import com.jalralix.threetiles.database.entity.CollectedElementsTypeConverter
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.Flow
import java.util.Date
import kotlin.reflect.KClass

@Suppress("RedundantVisibilityModifier", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "DEPRECATION")
public class CollectionsDao_Impl(
    __db: RoomDatabase,
) : CollectionsDao {
    /**
     * Database whose connections every method borrows through performSuspending,
     * RxRoom.createFlowable or createFlow. It is set once in init from the constructor parameter
     * of the same name.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and shared by both insert overloads, so the SQL text and the bind order
     * are defined in one place.
     */
    private val __insertAdapterOfCollectionEntity: EntityInsertAdapter<CollectionEntity>

    /**
     * Used only by delete. It matches rows by collectionTheme alone, so the other fields of the
     * passed entity do not affect which row is removed.
     */
    private val __deleteAdapterOfCollectionEntity: EntityDeleteOrUpdateAdapter<CollectionEntity>

    /**
     * Converts CollectionId to and from the text stored in collectionTheme. Writes, every row read
     * and both id-filtered queries use it to bind or decode that column.
     */
    private val __collectionTypeConverters: CollectionTypeConverters = CollectionTypeConverters()

    /**
     * Turns CollectedElements into the text of the collectedElements column and rebuilds it from
     * that text on read.
     */
    private val __collectedElementsTypeConverter: CollectedElementsTypeConverter =
            CollectedElementsTypeConverter()

    /**
     * Turns collectionDate into a nullable Long timestamp and back; a null timestamp is written as
     * SQL NULL.
     */
    private val __dateTypeConverters: DateTypeConverters = DateTypeConverters()

    init {
        this.__db = __db
        // The six ? placeholders are positional. bind must fill indexes 1 to 6 in the same order
        // as the column list, or values land in the wrong columns.
        this.__insertAdapterOfCollectionEntity = object : EntityInsertAdapter<CollectionEntity>() {
            // OR REPLACE means that an entity whose row conflicts on a unique key replaces the old
            // row instead of failing, so insert also acts as an update.
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `COLLECTIONS` (`collectionTheme`,`collectionElementsCount`,`collectedElements`,`collectionDate`,`listOpenAnimationShown`,`listUnlockAnimationShown`) VALUES (?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) {
                // Index 1 is collectionTheme, in the same text form that the delete adapter and
                // the id-filtered queries bind, so all of them address the same row.
                statement.bindText(1,
                        __collectionTypeConverters.fromEnum(entity.id))
                // The Int count is widened to Long because SQLite binds integers as 64-bit values.
                statement.bindLong(2, entity.elementsCount.toLong())
                statement.bindText(3,
                        __collectedElementsTypeConverter.from(entity.collectedElements))
                // When the converter yields null, bindNull stores SQL NULL, which every reader
                // checks with isNull before it calls getLong.
                val _tmpCollectionDate: Long? = __dateTypeConverters.dateToTimestamp(entity.collectionDate)
                if (_tmpCollectionDate == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpCollectionDate)
                }
                // Booleans are stored as 0 or 1. Readers treat any nonzero value as true.
                val _tmp: Int = if (entity.listOpenAnimationShown) 1 else 0
                statement.bindLong(5, _tmp.toLong())
                val _tmp_1: Int = if (entity.listUnlockAnimationShown) 1 else 0
                statement.bindLong(6, _tmp_1.toLong())
            }
        }
        // Only the key column is bound. A delete with an entity whose other fields are stale still
        // removes the row whose collectionTheme matches.
        this.__deleteAdapterOfCollectionEntity = object : EntityDeleteOrUpdateAdapter<CollectionEntity>() {
            protected override fun createQuery(): String =
                    "DELETE FROM `COLLECTIONS` WHERE `collectionTheme` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) {
                statement.bindText(1,
                        __collectionTypeConverters.fromEnum(entity.id))
            }
        }
    }

    /**
     * performSuspending is called with read-only false and in-transaction true, so the single
     * insert runs inside a write transaction.
     */
    public override suspend fun insert(collection: CollectionEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCollectionEntity.insert(_connection, collection)
    }

    /**
     * The whole list is written in one transaction, so a failure on any element rolls back the
     * earlier ones. A later entity with the same key as an earlier one replaces it because of OR
     * REPLACE.
     */
    public override suspend fun insert(collections: List<CollectionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCollectionEntity.insert(_connection, collections)
    }

    /**
     * Deleting an entity that has no matching row changes nothing and is not an error for the
     * DELETE statement.
     */
    public override suspend fun delete(collection: CollectionEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __deleteAdapterOfCollectionEntity.handle(_connection, collection)
    }

    /**
     * Returns every row, or an empty list when the table is empty. Row order is whatever SQLite
     * returns, since the query has no ORDER BY.
     */
    public override suspend fun getAll(): List<CollectionEntity> {
        val _sql: String = "SELECT * FROM COLLECTIONS"
        // true marks the connection read-only and false skips a transaction, since this single
        // SELECT needs none.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are looked up by name rather than assumed from SELECT *, so column order
                // in the table does not matter. A missing column throws before any row is read.
                val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt,
                        "collectionTheme")
                val _columnIndexOfElementsCount: Int = getColumnIndexOrThrow(_stmt,
                        "collectionElementsCount")
                val _columnIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt,
                        "collectedElements")
                val _columnIndexOfCollectionDate: Int = getColumnIndexOrThrow(_stmt,
                        "collectionDate")
                val _columnIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listOpenAnimationShown")
                val _columnIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listUnlockAnimationShown")
                // Filled in cursor order; it stays empty when the table has no rows.
                val _result: MutableList<CollectionEntity> = mutableListOf()
                // Each step advances to the next row and returns false after the last one, which
                // ends the loop.
                while (_stmt.step()) {
                    val _item: CollectionEntity
                    val _tmpCollectionId: CollectionId
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfCollectionId)
                    // The text is turned back into a CollectionId by the same converter instance
                    // that produced it on insert.
                    _tmpCollectionId = __collectionTypeConverters.toEnum(_tmp)
                    val _tmpElementsCount: Int
                    // The stored 64-bit integer is narrowed with toInt, which keeps its low 32
                    // bits; for example, a stored 5 reads back as 5.
                    _tmpElementsCount = _stmt.getLong(_columnIndexOfElementsCount).toInt()
                    val _tmpCollectedElements: CollectedElements
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfCollectedElements)
                    // The whole CollectedElements value is rebuilt from the single text column.
                    _tmpCollectedElements = __collectedElementsTypeConverter.to(_tmp_1)
                    val _tmpCollectionDate: Date?
                    val _tmp_2: Date?
                    if (_stmt.isNull(_columnIndexOfCollectionDate)) {
                        _tmp_2 = null
                    } else {
                        val _tmp_3: Long
                        _tmp_3 = _stmt.getLong(_columnIndexOfCollectionDate)
                        _tmp_2 = __dateTypeConverters.fromTimestamp(_tmp_3)
                    }
                    // A NULL date is a collection not completed yet.
                    _tmpCollectionDate = _tmp_2
                    val _tmpListOpenAnimationShown: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfListOpenAnimationShown).toInt()
                    // For example, a stored 1 gives true and a stored 0 gives false.
                    _tmpListOpenAnimationShown = _tmp_4 != 0
                    val _tmpListUnlockAnimationShown: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfListUnlockAnimationShown).toInt()
                    _tmpListUnlockAnimationShown = _tmp_5 != 0
                    _item =
                            CollectionEntity(_tmpCollectionId,_tmpElementsCount,_tmpCollectedElements,_tmpCollectionDate,_tmpListOpenAnimationShown,_tmpListUnlockAnimationShown)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the prepared statement even if a conversion throws
                // partway through the rows.
                _stmt.close()
            }
        }
    }

    /**
     * Returns an RxJava Flowable that runs the query on subscription and again whenever
     * COLLECTIONS is written through this database. Each time it emits a complete new list, mapped
     * the same way as in getAll.
     */
    public override fun getCollectionsStream(): Flowable<List<CollectionEntity>> {
        val _sql: String = "SELECT * FROM COLLECTIONS"
        // The table-name array is what the library watches for invalidation. The false argument
        // runs each query outside a transaction.
        return RxRoom.createFlowable(__db, false, arrayOf("COLLECTIONS")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt,
                        "collectionTheme")
                val _columnIndexOfElementsCount: Int = getColumnIndexOrThrow(_stmt,
                        "collectionElementsCount")
                val _columnIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt,
                        "collectedElements")
                val _columnIndexOfCollectionDate: Int = getColumnIndexOrThrow(_stmt,
                        "collectionDate")
                val _columnIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listOpenAnimationShown")
                val _columnIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listUnlockAnimationShown")
                val _result: MutableList<CollectionEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CollectionEntity
                    val _tmpCollectionId: CollectionId
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfCollectionId)
                    _tmpCollectionId = __collectionTypeConverters.toEnum(_tmp)
                    val _tmpElementsCount: Int
                    _tmpElementsCount = _stmt.getLong(_columnIndexOfElementsCount).toInt()
                    val _tmpCollectedElements: CollectedElements
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfCollectedElements)
                    _tmpCollectedElements = __collectedElementsTypeConverter.to(_tmp_1)
                    val _tmpCollectionDate: Date?
                    val _tmp_2: Date?
                    if (_stmt.isNull(_columnIndexOfCollectionDate)) {
                        _tmp_2 = null
                    } else {
                        val _tmp_3: Long
                        _tmp_3 = _stmt.getLong(_columnIndexOfCollectionDate)
                        _tmp_2 = __dateTypeConverters.fromTimestamp(_tmp_3)
                    }
                    _tmpCollectionDate = _tmp_2
                    val _tmpListOpenAnimationShown: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfListOpenAnimationShown).toInt()
                    _tmpListOpenAnimationShown = _tmp_4 != 0
                    val _tmpListUnlockAnimationShown: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfListUnlockAnimationShown).toInt()
                    _tmpListUnlockAnimationShown = _tmp_5 != 0
                    _item =
                            CollectionEntity(_tmpCollectionId,_tmpElementsCount,_tmpCollectedElements,_tmpCollectionDate,_tmpListOpenAnimationShown,_tmpListUnlockAnimationShown)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same query and row mapping as getCollectionsStream, exposed as a coroutine Flow instead of a
     * Flowable. Collectors receive the current list and then a new one after each change to
     * COLLECTIONS.
     */
    public override fun observeCollections(): Flow<List<CollectionEntity>> {
        val _sql: String = "SELECT * FROM COLLECTIONS"
        return createFlow(__db, false, arrayOf("COLLECTIONS")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt,
                        "collectionTheme")
                val _columnIndexOfElementsCount: Int = getColumnIndexOrThrow(_stmt,
                        "collectionElementsCount")
                val _columnIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt,
                        "collectedElements")
                val _columnIndexOfCollectionDate: Int = getColumnIndexOrThrow(_stmt,
                        "collectionDate")
                val _columnIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listOpenAnimationShown")
                val _columnIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listUnlockAnimationShown")
                val _result: MutableList<CollectionEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CollectionEntity
                    val _tmpCollectionId: CollectionId
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfCollectionId)
                    _tmpCollectionId = __collectionTypeConverters.toEnum(_tmp)
                    val _tmpElementsCount: Int
                    _tmpElementsCount = _stmt.getLong(_columnIndexOfElementsCount).toInt()
                    val _tmpCollectedElements: CollectedElements
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfCollectedElements)
                    _tmpCollectedElements = __collectedElementsTypeConverter.to(_tmp_1)
                    val _tmpCollectionDate: Date?
                    val _tmp_2: Date?
                    if (_stmt.isNull(_columnIndexOfCollectionDate)) {
                        _tmp_2 = null
                    } else {
                        val _tmp_3: Long
                        _tmp_3 = _stmt.getLong(_columnIndexOfCollectionDate)
                        _tmp_2 = __dateTypeConverters.fromTimestamp(_tmp_3)
                    }
                    _tmpCollectionDate = _tmp_2
                    val _tmpListOpenAnimationShown: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfListOpenAnimationShown).toInt()
                    _tmpListOpenAnimationShown = _tmp_4 != 0
                    val _tmpListUnlockAnimationShown: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfListUnlockAnimationShown).toInt()
                    _tmpListUnlockAnimationShown = _tmp_5 != 0
                    _item =
                            CollectionEntity(_tmpCollectionId,_tmpElementsCount,_tmpCollectedElements,_tmpCollectionDate,_tmpListOpenAnimationShown,_tmpListUnlockAnimationShown)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the row whose collectionTheme matches the given id, or null when no row does.
     */
    public override suspend fun getCollection(collectionId: CollectionId): CollectionEntity? {
        val _sql: String = "SELECT * FROM COLLECTIONS WHERE collectionTheme = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The id is bound as text through the same converter the insert adapter uses, so
                // the comparison matches the stored value.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex,
                        __collectionTypeConverters.fromEnum(collectionId))
                val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt,
                        "collectionTheme")
                val _columnIndexOfElementsCount: Int = getColumnIndexOrThrow(_stmt,
                        "collectionElementsCount")
                val _columnIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt,
                        "collectedElements")
                val _columnIndexOfCollectionDate: Int = getColumnIndexOrThrow(_stmt,
                        "collectionDate")
                val _columnIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listOpenAnimationShown")
                val _columnIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listUnlockAnimationShown")
                val _result: CollectionEntity?
                if (_stmt.step()) {
                    val _tmpCollectionId: CollectionId
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfCollectionId)
                    _tmpCollectionId = __collectionTypeConverters.toEnum(_tmp)
                    val _tmpElementsCount: Int
                    _tmpElementsCount = _stmt.getLong(_columnIndexOfElementsCount).toInt()
                    val _tmpCollectedElements: CollectedElements
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfCollectedElements)
                    _tmpCollectedElements = __collectedElementsTypeConverter.to(_tmp_1)
                    val _tmpCollectionDate: Date?
                    val _tmp_2: Date?
                    if (_stmt.isNull(_columnIndexOfCollectionDate)) {
                        _tmp_2 = null
                    } else {
                        val _tmp_3: Long
                        _tmp_3 = _stmt.getLong(_columnIndexOfCollectionDate)
                        _tmp_2 = __dateTypeConverters.fromTimestamp(_tmp_3)
                    }
                    _tmpCollectionDate = _tmp_2
                    val _tmpListOpenAnimationShown: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfListOpenAnimationShown).toInt()
                    _tmpListOpenAnimationShown = _tmp_4 != 0
                    val _tmpListUnlockAnimationShown: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfListUnlockAnimationShown).toInt()
                    _tmpListUnlockAnimationShown = _tmp_5 != 0
                    _result =
                            CollectionEntity(_tmpCollectionId,_tmpElementsCount,_tmpCollectedElements,_tmpCollectionDate,_tmpListOpenAnimationShown,_tmpListUnlockAnimationShown)
                } else {
                    // With no matching row the result is null rather than an exception.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Unlike getCollection, this emits a list. The list is empty while no row matches and fills
     * once a matching row is inserted. Any change to COLLECTIONS reruns the query, even one that
     * touched other rows, so identical lists can be emitted again.
     */
    public override fun getCollectionStream(collectionId: CollectionId): Flowable<List<CollectionEntity>> {
        val _sql: String = "SELECT * FROM COLLECTIONS WHERE collectionTheme = ?"
        return RxRoom.createFlowable(__db, false, arrayOf("COLLECTIONS")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex,
                        __collectionTypeConverters.fromEnum(collectionId))
                val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt,
                        "collectionTheme")
                val _columnIndexOfElementsCount: Int = getColumnIndexOrThrow(_stmt,
                        "collectionElementsCount")
                val _columnIndexOfCollectedElements: Int = getColumnIndexOrThrow(_stmt,
                        "collectedElements")
                val _columnIndexOfCollectionDate: Int = getColumnIndexOrThrow(_stmt,
                        "collectionDate")
                val _columnIndexOfListOpenAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listOpenAnimationShown")
                val _columnIndexOfListUnlockAnimationShown: Int = getColumnIndexOrThrow(_stmt,
                        "listUnlockAnimationShown")
                val _result: MutableList<CollectionEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CollectionEntity
                    val _tmpCollectionId: CollectionId
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfCollectionId)
                    _tmpCollectionId = __collectionTypeConverters.toEnum(_tmp)
                    val _tmpElementsCount: Int
                    _tmpElementsCount = _stmt.getLong(_columnIndexOfElementsCount).toInt()
                    val _tmpCollectedElements: CollectedElements
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfCollectedElements)
                    _tmpCollectedElements = __collectedElementsTypeConverter.to(_tmp_1)
                    val _tmpCollectionDate: Date?
                    val _tmp_2: Date?
                    if (_stmt.isNull(_columnIndexOfCollectionDate)) {
                        _tmp_2 = null
                    } else {
                        val _tmp_3: Long
                        _tmp_3 = _stmt.getLong(_columnIndexOfCollectionDate)
                        _tmp_2 = __dateTypeConverters.fromTimestamp(_tmp_3)
                    }
                    _tmpCollectionDate = _tmp_2
                    val _tmpListOpenAnimationShown: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfListOpenAnimationShown).toInt()
                    _tmpListOpenAnimationShown = _tmp_4 != 0
                    val _tmpListUnlockAnimationShown: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfListUnlockAnimationShown).toInt()
                    _tmpListUnlockAnimationShown = _tmp_5 != 0
                    _item =
                            CollectionEntity(_tmpCollectionId,_tmpElementsCount,_tmpCollectedElements,_tmpCollectionDate,_tmpListOpenAnimationShown,_tmpListUnlockAnimationShown)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row inside a write transaction. The stream methods then re-query and see an
     * empty list or a count of 0.
     */
    public override suspend fun deleteAll() {
        val _sql: String = "DELETE FROM COLLECTIONS"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A single step executes the DELETE, which produces no result rows to read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the current row count and then a new count whenever COLLECTIONS changes. For example,
     * after two entities with new keys are inserted into a table of 3 rows, the next emitted value
     * is 5.
     */
    public override fun observeCollectionsCount(): Flow<Int> {
        val _sql: String = "SELECT COUNT(*) FROM COLLECTIONS"
        return createFlow(__db, false, arrayOf("COLLECTIONS")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 is the only column of the COUNT result.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    // COUNT(*) always returns exactly one row, so an empty table yields a row
                    // holding 0, and this branch is only a fallback.
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * An empty list means the database setup is not asked to supply any converter instance.
         * The three converters this class needs are constructed in its own fields.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
