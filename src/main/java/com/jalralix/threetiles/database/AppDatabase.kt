/*
 * Declares the Room database over six entity tables and nine type converters, at schema version 11
 * with schema export enabled, and exposes one DAO accessor per table group. Callers get an
 * instance from the companion's build, which opens a database file named "3tdb" with the
 * application context and registers every entry of the migrations array, so Room can upgrade an
 * existing file from an older version.
 */
package com.jalralix.threetiles.database

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.levels.CollectionEntity
import app.levels.CollectionTypeConverters
import app.levels.DateTypeConverters
import app.levels.ImageFormatConverter
import app.levels.ItemStateConverter
import app.levels.Level
import app.levels.LevelPoolItem
import app.levels.LevelStats
import app.levels.MetaLayer
import app.levels.MetaThemeInfo
import app.levels.SeasonConverter
import app.levels.SeasonTypeConverter
import app.levels.ThemeConverter
import com.jalralix.threetiles.database.dao.CollectionsDao
import com.jalralix.threetiles.database.dao.LevelDao
import com.jalralix.threetiles.database.dao.LevelPoolDao
import com.jalralix.threetiles.database.dao.LevelStatsDao
import com.jalralix.threetiles.database.dao.MetaLayerDao
import com.jalralix.threetiles.database.dao.ThemeInfoDao
import com.jalralix.threetiles.database.entity.CollectedElementsTypeConverter

/**
 * Changing any listed entity's columns needs a higher version and a matching migration; otherwise
 * Room throws when it opens an existing database.
 */
@Database(
   entities = [
      Level::class,
      LevelStats::class,
      CollectionEntity::class,
      LevelPoolItem::class,
      MetaThemeInfo::class,
      MetaLayer::class,
   ],
   version = 11,
   exportSchema = true,
)
/**
 * Each listed converter applies to every entity and DAO in this database, so Room can store field
 * types it cannot persist directly.
 */
@TypeConverters(
   value = [
      SeasonConverter::class,
      ThemeConverter::class,
      SeasonTypeConverter::class,
      CollectedElementsTypeConverter::class,
      DateTypeConverters::class,
      CollectionTypeConverters::class,
      StringListConverter::class,
      ItemStateConverter::class,
      ImageFormatConverter::class
   ]
)
abstract class AppDatabase : RoomDatabase() {
   abstract fun levelDao(): LevelDao
   abstract fun levelStatsDao(): LevelStatsDao
   abstract fun collectionsDao(): CollectionsDao
   abstract fun levelPoolDao(): LevelPoolDao
   abstract fun metaPieceDao(): MetaLayerDao
   abstract fun metaThemeInfoDao(): ThemeInfoDao

   companion object {
      /**
       * Each call builds a separate instance over the same file.
       */
      fun build(app: Application): AppDatabase =
         Room
            .databaseBuilder(app, AppDatabase::class.java, "3tdb")
            .addMigrations(*migrations)
            .build()
   }
}
