package com.jalralix.threetiles.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.coroutines.createFlow
import androidx.room.support.UsedStatusDispatch
import app.dispatch2.SwitchFunction
import app.levelwrite.LevelWriteBlock
import app.levels.LevelPoolItem
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LevelPoolDao_Impl(
    __db: RoomDatabase,
) : LevelPoolDao {
    private val __db: RoomDatabase

    internal val insertAdapter: EntityInsertAdapter<LevelPoolItem>
    init {
        this.__db = __db
        this.insertAdapter = LevelPoolInsertAdapter()
    }

    public override fun insert(items: List<LevelPoolItem>): Unit {
        val _block = LevelWriteBlock(12, this, items)
        // Arguments are read-only false and in-transaction true, so the whole list is written in
        // one transaction and an exception partway rolls back every item. The call blocks the
        // calling thread until the commit.
        performBlocking(__db, false, true, _block)
    }

    public override fun switchUsedStatus(path: String, isUsed: Boolean): Unit {
        val _block = DispatchLambda(isUsed, path, 0)
        performBlocking(__db, false, true, _block)
    }

    public override fun switchUsedStatus(isUsed: Boolean): Unit {
        val _block = UsedStatusDispatch(isUsed, 1)
        performBlocking(__db, false, true, _block)
    }

    public override fun transaction(action: (LevelPoolDao) -> Unit): Unit {
        val _block = LevelWriteBlock(11, this, action)
        performBlocking(__db, false, true, _block)
    }

    public override fun resetUsedStatus(): Unit {
        clearUsedStatus(this)
    }

    public override fun deleteAll(): Unit {
        val _block = SwitchFunction(7)
        performBlocking(__db, false, true, _block)
    }

    public override fun query(isUsed: Boolean): List<LevelPoolItem> {
        val _block = UsedStatusDispatch(isUsed, 2)
        // Reads are read-only and run outside a transaction, and the calling thread blocks until
        // the rows are returned.
        return performBlocking(__db, true, false, _block) as List<LevelPoolItem>
    }

    public override fun queryAll(): List<LevelPoolItem> {
        val _block = SwitchFunction(9)
        return performBlocking(__db, true, false, _block) as List<LevelPoolItem>
    }

    public override fun firstItemIdSync(): String? {
        val _block = SwitchFunction(10)
        return performBlocking(__db, true, false, _block) as String?
    }

    public override fun firstItemId(): Flow<List<String>> {
        // The flow runs the query again and emits whenever LEVEL_POOL changes. A table read by the
        // query but left out of this array would not trigger a new emission.
        val _tablesUsed: Array<String> = arrayOf("LEVEL_POOL")
        val _block = SwitchFunction(8)
        return createFlow(__db, false, _tablesUsed, _block) as Flow<List<String>>
    }

    public companion object {
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()
    }
}
