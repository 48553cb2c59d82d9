/*
 * Dagger module that builds a single AppDatabase from the Application and exposes each of its DAOs
 * as a singleton. Every DAO provider takes that one database as input, so all injected DAOs share
 * the same database instance.
 */
package app.di2

import android.app.Application
import com.jalralix.threetiles.database.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

    /**
     * The singleton scope means AppDatabase.build runs at most once per component, and every DAO
     * below depends on that result.
     */
    @Provides
    @Singleton
    fun database(app: Application): AppDatabase {
        return AppDatabase.build(app)
    }

    @Provides
    @Singleton
    fun collectionsDao(db: AppDatabase) = db.collectionsDao()

    @Provides
    @Singleton
    fun levelPoolDao(db: AppDatabase) = db.levelPoolDao()

    @Provides
    @Singleton
    fun levelStatsDao(db: AppDatabase) = db.levelStatsDao()

    @Provides
    @Singleton
    fun levelDao(db: AppDatabase) = db.levelDao()

    @Provides
    @Singleton
    fun metaPieceDao(db: AppDatabase) = db.metaPieceDao()

    @Provides
    @Singleton
    fun metaThemeInfoDao(db: AppDatabase) = db.metaThemeInfoDao()

}
