/*
 * Room access to the LEVEL_POOL table. It covers bulk insert, wiping the table, filtering rows by
 * their isUsed flag and toggling it, and reading a single id.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.levels.LevelPoolItem
import kotlinx.coroutines.flow.Flow

@Dao
interface LevelPoolDao {

  /**
   * Rows whose key already exists are replaced rather than rejected.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(items: List<LevelPoolItem>)

  @Query("DELETE FROM LEVEL_POOL")
  fun deleteAll()

  @Query("SELECT * FROM LEVEL_POOL WHERE isUsed=:isUsed")
  fun query(isUsed: Boolean): List<LevelPoolItem>

  @Query("SELECT * FROM LEVEL_POOL")
  fun queryAll(): List<LevelPoolItem>

  @Query("UPDATE LEVEL_POOL SET isUsed=:isUsed")
  fun switchUsedStatus(isUsed: Boolean)

  @Query("UPDATE LEVEL_POOL SET isUsed=:isUsed WHERE path=:path")
  fun switchUsedStatus(path: String, isUsed: Boolean)

  /**
   * There is no ORDER BY, so any one row's id may come back. Returns null when the table is empty.
   */
  @Query("SELECT id FROM LEVEL_POOL LIMIT 1")
  fun firstItemIdSync(): String?

  @Query("SELECT id FROM LEVEL_POOL LIMIT 1")
  fun firstItemId(): Flow<List<String>>

  fun resetUsedStatus() = switchUsedStatus(false)

  /**
   * Room runs block inside one database transaction, so the DAO calls it makes commit together or
   * roll back together.
   */
  @Transaction
  fun transaction(block: LevelPoolDao.() -> Unit) {
    block(this)
  }

}
