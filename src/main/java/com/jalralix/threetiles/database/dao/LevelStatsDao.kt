package com.jalralix.threetiles.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.levels.LevelStats

@Dao
interface LevelStatsDao {

  /**
   * A row with the same key replaces the stored one.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(levelStats: LevelStats): q30.c

  /**
   * Same query as getLevelStats; only the returned wrapper differs.
   */
  @Query("SELECT * FROM LEVEL_STATS  WHERE levelIndex=:levelIndex")
  fun getLevelStatsStream(levelIndex: Int): q30.l<LevelStats>

  @Query("SELECT * FROM LEVEL_STATS  WHERE levelIndex=:levelIndex")
  fun getLevelStats(levelIndex: Int): q30.s_2<LevelStats>

}
