/*
 * Room access to META_THEME_INFO rows keyed by Theme, which hold a resource download state along
 * with an etag and a download time. observe emits again whenever the table changes, while the
 * suspend calls read or write once.
 */
package com.jalralix.threetiles.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.levels.MetaThemeInfo
import app.levels.ResourcesState
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow

@Dao
interface ThemeInfoDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(items: List<MetaThemeInfo>)

  @Query(
    """
        SELECT * FROM META_THEME_INFO
        WHERE theme=:theme
        """,
  )
  /**
   * Emits an empty list when the theme has no row.
   */
  fun observe(theme: Theme): Flow<List<MetaThemeInfo>>

  @Query("""
        UPDATE META_THEME_INFO 
        SET resourcesState = :state
        WHERE theme = :theme
        """)
  /**
   * Changes only resourcesState; etag and downloadedAt keep their current values.
   */
  suspend fun setResourcesState(theme: Theme, state: ResourcesState)

  @Query("""
        UPDATE META_THEME_INFO 
        SET resourcesState = :state,
        etag = :etag,
        downloadedAt = :downloadedAt
        WHERE theme = :theme
        """)
  /**
   * Called with only a theme, it sets the state to Empty, etag to NULL and downloadedAt to 0.
   */
  suspend fun resetResourcesState(
    theme: Theme,
    state: ResourcesState = ResourcesState.Empty,
    etag: String? = null,
    downloadedAt: Long = 0
  )

  @Update(onConflict = OnConflictStrategy.REPLACE)
  suspend fun update(info: MetaThemeInfo)

  @Query("""
        SELECT * FROM META_THEME_INFO
        WHERE theme = :theme
        """)
  /**
   * Returns null when no row exists for the theme.
   */
  suspend fun queryInfo(theme: Theme): MetaThemeInfo?

  @Query("""
        SELECT theme FROM META_THEME_INFO
        """)
  suspend fun queryThemes(): List<Theme>

}
