/*
 * Room access to META_LAYER rows, each tied to a Theme. A layer counts as used once it has a
 * positive usedInRevision and a usedAt time. Suspend calls read or write once, while Flow calls
 * emit again whenever the table changes.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.levels.MetaLayer
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow

@Dao
interface MetaLayerDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(items: List<MetaLayer>)

  /**
   * Rows are matched by primary key, so items with no matching row change nothing.
   */
  @Update(onConflict = OnConflictStrategy.REPLACE)
  suspend fun update(items: List<MetaLayer>)

  /**
   * A layer counts as unfinished while usedInRevision is zero or below. GROUP BY returns each such
   * theme only once.
   */
  @Query("""
            SELECT theme FROM META_LAYER
            WHERE usedInRevision <= 0
            GROUP BY theme
        """)
  fun observeNotFinishedThemes(): Flow<List<Theme>>

  @Query("""
        SELECT * FROM META_LAYER
        ORDER BY id
        """)
  fun observeLayers(): Flow<List<MetaLayer>>

  @Query("""
        SELECT * FROM META_LAYER
        WHERE theme=:theme
        ORDER BY id
        """)
  fun observeLayers(theme: Theme): Flow<List<MetaLayer>>

  @Query("""
        UPDATE META_LAYER 
        SET usedInRevision = :revision, usedAt = :timestamp
        WHERE theme = :theme AND id = :id
        """)
  /**
   * Only a revision above zero makes the layer appear in queryUsedLayers and drop out of
   * observeNotFinishedThemes.
   */
  suspend fun setUsed(theme: Theme, id: String, revision: Int, timestamp: Long)

  @Query("""
        SELECT * FROM META_LAYER
        ORDER BY id
        """)
  suspend fun queryAll(): List<MetaLayer>

  @Query("""
        SELECT * FROM META_LAYER
        WHERE usedInRevision > 0
        """)
  suspend fun queryUsedLayers(): List<MetaLayer>

}
