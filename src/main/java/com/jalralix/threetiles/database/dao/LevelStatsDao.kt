/*
 * RxJava-based Room access to LEVEL_STATS rows keyed by levelIndex. Insert replaces an existing
 * row, the Flowable emits again when the table changes, and the Maybe completes empty when no row
 * exists.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.levels.LevelStats

@Dao
interface LevelStatsDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(levelStats: LevelStats): io.reactivex.rxjava3.core.Completable

  @Query("SELECT * FROM LEVEL_STATS  WHERE levelIndex=:levelIndex")
  fun getLevelStatsStream(levelIndex: Int): io.reactivex.rxjava3.core.Flowable<LevelStats>

  @Query("SELECT * FROM LEVEL_STATS  WHERE levelIndex=:levelIndex")
  fun getLevelStats(levelIndex: Int): io.reactivex.rxjava3.core.Maybe<LevelStats>

}
