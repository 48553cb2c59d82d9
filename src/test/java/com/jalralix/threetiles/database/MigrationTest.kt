/*
 * Runs single Room migrations on bare SQLite databases, then reads back the rows they changed with
 * plain SQL. Each database is opened at a given version through SupportSQLiteOpenHelper, with its
 * schema built by an earlier migration or by hand. The last test writes a version-1 file and opens
 * it through AppDatabase.build, so every migration in the chain runs before the DAOs read the old
 * rows.
 */
package com.jalralix.threetiles.database

import android.app.Application
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.levels.LevelPoolItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationTest {

    /**
     * Passing a null name gives an in-memory database. Asking for writableDatabase runs onCreate,
     * which builds the schema through the lambda. onUpgrade does nothing because each test applies
     * its migrations by hand.
     */
    private fun open(version: Int, create: (SupportSQLiteDatabase) -> Unit): SupportSQLiteDatabase {
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                override fun onCreate(db: SupportSQLiteDatabase) = create(db)
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            })
            .build()
        return FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
    }

    /**
     * Returns the first column of the first row as text, so a stored integer 0 reads back as "0".
     * use closes the cursor afterwards.
     */
    private fun SupportSQLiteDatabase.string(sql: String): String =
        query(sql).use { it.moveToFirst(); it.getString(0) }

    @Test
    fun metaArtNotYetUsedMovesToTheNewFormat() {
        // Migration 9 to 10 builds the version-10 tables that the rows below are written into.
        val db = open(10) { Migration_9_10.migrate(it) }
        // There are three themes. Garden is 'downloaded' with a layer of zeros, city is 'ready'
        // with a layer of zeros, and farm is 'downloaded' with a layer holding 5 and 2.
        db.execSQL("INSERT INTO META_THEME_INFO VALUES ('garden', 'downloaded', NULL, 0)")
        db.execSQL("INSERT INTO META_THEME_INFO VALUES ('city', 'ready', NULL, 0)")
        db.execSQL("INSERT INTO META_THEME_INFO VALUES ('farm', 'downloaded', NULL, 0)")
        db.execSQL("INSERT INTO META_LAYER VALUES ('1', 'garden', 0, 0, NULL)")
        db.execSQL("INSERT INTO META_LAYER VALUES ('1', 'city', 0, 0, NULL)")
        db.execSQL("INSERT INTO META_LAYER VALUES ('1', 'farm', 5, 2, NULL)")

        Migration_10_11.migrate(db)

        // Only garden, the downloaded theme whose layer holds zeros, gets format "1" and
        // resourcesState "empty". City and farm keep format "0", and farm stays 'downloaded'.
        assertEquals("1", db.string("SELECT format FROM META_LAYER WHERE theme = 'garden'"))
        assertEquals("empty", db.string("SELECT resourcesState FROM META_THEME_INFO WHERE theme = 'garden'"))
        assertEquals("0", db.string("SELECT format FROM META_LAYER WHERE theme = 'city'"))
        assertEquals("0", db.string("SELECT format FROM META_LAYER WHERE theme = 'farm'"))
        assertEquals("downloaded", db.string("SELECT resourcesState FROM META_THEME_INFO WHERE theme = 'farm'"))
    }

    @Test
    fun collectionsGainTheirAnimationFlagsUnset() {
        // The version-6 COLLECTIONS table is written out by hand because no migration in this test
        // builds it.
        val db = open(6) {
            it.execSQL("CREATE TABLE `COLLECTIONS` (`collectionTheme` TEXT NOT NULL, `collectionElementsCount` INTEGER NOT NULL, `collectedElements` TEXT NOT NULL, `collectionDate` INTEGER, PRIMARY KEY(`collectionTheme`))")
        }
        db.execSQL("INSERT INTO COLLECTIONS VALUES ('summer', 9, '[]', NULL)")

        Migration_6_7.migrate(db)
        Migration_7_8.migrate(db)

        // Adding the two new columns gives "0" only if both are 0 on the row that existed before
        // the migrations.
        assertEquals("0", db.string("SELECT listOpenAnimationShown + listUnlockAnimationShown FROM COLLECTIONS"))
    }

    @Test
    fun aCollectionWithNothingCollectedMigrates() {
        // Migration 4 to 5 builds the version-5 COLLECTIONS table that the row is inserted into.
        val db = open(5) { Migration_4_5.migrate(it) }
        db.execSQL("INSERT INTO COLLECTIONS VALUES ('summer', 9, '', NULL)") // nothing collected yet

        Migration_5_6.migrate(db)

        // Migration 5 to 6 must turn the row's empty collectedElements into "[]".
        assertEquals("[]", db.string("SELECT collectedElements FROM COLLECTIONS"))
    }

    @Test
    fun firstVersionDatabaseOpensThroughEveryMigration() {
        val app = RuntimeEnvironment.getApplication()
        // Writes a version-1 database file that holds only LEVELS and LEVEL_STATS, with one
        // completed level a1 and its stats. The checks below expect AppDatabase.build to open this
        // file and carry these rows through every migration.
        val old = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name("3tdb")
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE LEVELS (id TEXT NOT NULL, season INTEGER NOT NULL, isBundled INTEGER NOT NULL, isComplete INTEGER NOT NULL, levelIndex INTEGER NOT NULL, PRIMARY KEY(id))")
                        db.execSQL("CREATE TABLE LEVEL_STATS (levelId TEXT NOT NULL, bestScore INTEGER NOT NULL, bestTime INTEGER NOT NULL, PRIMARY KEY(levelId))")
                        db.execSQL("INSERT INTO LEVELS VALUES ('a1', 1, 1, 1, 0)")
                        db.execSQL("INSERT INTO LEVEL_STATS VALUES ('a1', 120, 45000)")
                    }
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }).build()
        )
        // Getting writableDatabase creates the file and runs onCreate. Closing it frees the file
        // before the app's database opens it.
        old.writableDatabase
        old.close()

        val database = AppDatabase.build(app)
        try {
            runBlocking(Dispatchers.IO) {
                val level = database.levelDao().getLevelById("a1")!!
                // Version 1 had no path column, yet the migrated level must have "levels/a1.json",
                // and its isComplete value of 1 must read as true.
                assertEquals("levels/a1.json", level.path)
                assertTrue(level.isComplete)
                // blockingGet waits for the stats query's result; the best score of 120 must
                // survive from the version-1 row.
                assertEquals(120, database.levelStatsDao().getLevelStats(0).blockingGet()?.bestScore)

                // The migrated pool table must accept a new unused item and let its used flag be
                // switched by path.
                database.levelPoolDao().insert(listOf(LevelPoolItem("p1", "3t_levels/p1.json", false, false)))
                database.levelPoolDao().switchUsedStatus("3t_levels/p1.json", true)
                assertTrue(database.levelPoolDao().queryAll().single().isUsed)
            }
        } finally {
            database.close()
        }
    }
}
