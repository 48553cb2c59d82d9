/*
 * Checks the level DAO's progress queries against an in-memory Room database, and checks that
 * writes grouped by the transaction helpers are rolled back when their block throws. Each test
 * builds its own database, makes its DAO calls inside runBlocking on Dispatchers.IO, and closes
 * the database in a finally block.
 */
package com.jalralix.threetiles.database

import android.app.Application
import androidx.room.Room
import app.levels.Level
import app.levels.LevelPoolItem
import app.levels.Season
import app.levels.SeasonType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.jalralix.threetiles.database.dao.runInTransaction
import com.jalralix.threetiles.database.dao.runInTransactionSuspend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LevelProgressTest {

    /**
     * Builds a Season1 regular level whose id and asset path come from the index; for example,
     * index 2 gives "r2" and "levels/r2.json".
     */
    private fun level(index: Int) =
        Level("r$index", "levels/r$index.json", Season.Season1, true, false, index, SeasonType.Regular, null)

    @Test
    fun finishedLevelsMoveTheFirstIncompleteLevelOn() {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        try {
            // Dispatchers.IO runs the DAO calls on a background thread rather than the test's own
            // thread.
            runBlocking(Dispatchers.IO) {
                val dao = database.levelDao()
                dao.insertOrReplace((0 until 3).map { level(it) })

                // Levels r0 to r2 are inserted, and the first two of Season1 are completed. The
                // call reports true, the complete count goes from 0 to 2, and r2 is left as the
                // first incomplete level.
                assertTrue(dao.completeFirstSeasonLevelsIfExist(Season.Season1, 2))
                assertEquals(2, dao.getCompleteLevelsCount(SeasonType.Regular))
                assertEquals("r2", dao.getFirstIncompleteLevel(SeasonType.Regular)?.id)

                // Once the last level is complete, there is no incomplete level left, so the query
                // gives null.
                dao.completeLevel("r2")
                assertNull(dao.getFirstIncompleteLevel(SeasonType.Regular))

                // No Halloween level was inserted, so the call reports false and the regular count
                // stays at 3.
                assertFalse(dao.completeFirstSeasonLevelsIfExist(Season.Halloween, 1))
                assertEquals(3, dao.getCompleteLevelsCount(SeasonType.Regular))
            }
        } finally {
            database.close()
        }
    }

    @Test
    fun writesGroupedInATransactionAreUndoneWhenTheBlockFails() {
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        try {
            runBlocking(Dispatchers.IO) {
                val dao = database.levelDao()
                // Each block inserts a level and then throws. runCatching swallows the error so
                // the next steps still run. A count of 0 afterwards shows that both the blocking
                // helper and the suspend helper rolled back their insert.
                runCatching { dao.runInTransaction { insertOrReplace(listOf(level(0))); error("failed") } }
                runCatching { dao.runInTransactionSuspend { insertOrReplaceSuspendable(listOf(level(1))); error("failed") } }
                assertEquals(0, dao.getLevelsCount(Season.Season1))

                val pool = database.levelPoolDao()
                // The top-level runInTransaction, which hands the pool DAO to its block, is
                // checked the same way: the pool must stay empty.
                runCatching { runInTransaction(pool) { it.insert(listOf(LevelPoolItem("p0", "levels/p0.json", true, false))); error("failed") } }
                assertTrue(pool.queryAll().isEmpty())
            }
        } finally {
            database.close()
        }
    }
}
