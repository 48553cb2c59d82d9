package com.jalralix.threetiles.norlatix.race.data

import android.app.Application
import android.os.Looper
import androidx.room.Room
import java.time.Duration
import app.analytics2.TleEventsTracker
import app.campaign.promo.GandalfHolder
import app.data.LevelRepository
import app.di.AppConfig
import app.di2.AppModule
import app.di2.DataStoreModule
import app.di2.SyncModule
import app.gdpr.GdprConsent
import app.levels.Level
import app.levels.Season
import app.levels.SeasonType
import app.lifecycle.AppLifecycle
import app.prefs.GamePrefs
import app.race.ValraNorInfoDataSource
import app.remoteconfig.RemoteConfig
import app.timesync.TrustedTimeManager
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.AppDatabase
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.utils.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import naming.EnemyNameGenerator
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valranor.RaceResult
import valranor.ValraNorStatus.RaceState

/**
 * A tile race as the remote config sets it (one race of two levels, open every day, one enemy),
 * started, played by won levels and ended, through the race manager, its stored session and the
 * config, level-progress and trusted-time sources the program gives it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaceResultTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val scope = AppModule.provideAppScope(Dispatchers.Main)

    /** The race manager once the config has come down with the given races. */
    private fun races(vararg races: Race): ValraNorManager {
        // As the app's start does before the remote config's SDK comes up.
        AppLifecycle.init(app)
        val gdpr = GdprConsent(app)
        val prefs = GamePrefs(app, gdpr)
        val gandalf = GandalfHolder(app, AppConfig(), prefs)
        val remoteConfig = RemoteConfig(gandalf)
        await { gandalf.gandalf.isInitialized }
        // The server's answer: the race config as an app feature. It comes again on each update.
        val days = time.week.DayOfWeek.entries.joinToString { "\"${it.id}\"" }
        val context = JsonUtils.fromJson(
            """{"app_features": {"valraNorConfig": {"options": [], "default": {"availableFromLevel": 0, "races": [""" +
                races.joinToString { (id, enemyMinutesPerLevel, raceMinutes) ->
                    """{"id": "$id", "isEnabled": true, "enemyTypes": ["$id-rival"],
                        "chestBonuses": [{"type": "hint", "quantity": 2}], "levelsToComplete": 2,
                        "eventStartWeekdays": [$days], "norlatixTimerInMinutes": $raceMinutes}"""
                } + """], "enemyTypes": {""" +
                races.joinToString { (id, enemyMinutesPerLevel) ->
                    """"$id-rival": {"levelCompleteSpeedRangeInMinutes":
                        {"lowerBound": $enemyMinutesPerLevel, "upperBound": $enemyMinutesPerLevel}}"""
                } + "}}}}}",
            CampaignsContext::class.java,
        )!!
        gandalf.gandalf.onContextLoaded(context)

        // The bundled levels, as the app has them at its start: here one regular level.
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        runBlocking(Dispatchers.IO) { database.levelDao().insertOrReplace(listOf(Level("r0", "levels/S1Level1.json", Season.Season1, true, false, 0, SeasonType.Regular, null))) }
        val sync = SyncModule().provideSyncStateWriter(scope)
        val levels = LevelProgressManager(prefs, LevelRepository(database.levelDao(), prefs, TleEventsTracker(app)), scope, sync)
        val stores = DataStoreModule()
        val dataSource = ValraNorInfoDataSource(stores.valraNorDataStore(app))
        // The data store outlives a test in this process; each test starts with no race.
        call { dataSource.write(emptyList(), 0) }
        val manager = ValraNorManager(
            dataSource,
            remoteConfig,
            levels,
            TrustedTimeManager(app, OkHttpClient(), stores.trustedTimeDataStore(app), remoteConfig, DebugPreferences(app), scope),
            EnemyNameGenerator(remoteConfig),
            scope,
        )
        await(step = { gandalf.gandalf.onContextLoaded(context) }) {
            manager.status.value?.races?.let { it.size == races.size && it.all { race -> race is RaceState.ReadyRace } } == true
        }
        return manager
    }

    private data class Race(val id: String, val enemyMinutesPerLevel: Double, val raceMinutes: Double)

    private fun ValraNorManager.race(id: String) = status.value!!.races.single { it.raceId == id } as RaceState.ActiveRace

    @Test
    fun winningEveryLevelFirstWinsTheRaceAndItsPrize() {
        val races = races(Race("race_1", enemyMinutesPerLevel = 600.0, raceMinutes = 1440.0))
        call { races.startRace("race_1") }
        call { races.incrementFinishedLevels() }
        assertEquals(null, races.race("race_1").result)
        call { races.incrementFinishedLevels() }

        val race = races.race("race_1")
        assertEquals(RaceResult.Victory, race.result)
        assertEquals(1, race.userPosition)
        assertEquals(mapOf(BoosterType.HINT to 2), race.prize!!.boosterAmounts)

        // The player takes the outcome: the race is dropped and is ready to start again.
        call { races.completeRace("race_1") }
        assertEquals(listOf(RaceState.ReadyRace("race_1", 2)), races.status.value!!.races)
    }

    @Test
    fun anEnemyFinishingFirstOrAnEvenEndIsNoVictory() {
        val races = races(
            // The enemy's two levels take 0.12 s.
            Race("race_1", enemyMinutesPerLevel = 0.001, raceMinutes = 1440.0),
            // The race's 0.3 s run out with nobody past level 0.
            Race("race_2", enemyMinutesPerLevel = 600.0, raceMinutes = 0.005),
        )
        call { races.startRace("race_1") }
        call { races.startRace("race_2") }
        Thread.sleep(400)
        call { races.incrementFinishedLevels() }

        // The enemy had finished before the player's level was counted.
        assertEquals(RaceResult.Defeat, races.race("race_1").result)
        assertEquals(2, races.race("race_1").userPosition)
        // The level came after race_2's end and doesn't count for it; the manager's checks end it.
        await { races.race("race_2").result != null }
        assertEquals(0, races.race("race_2").finishedLevels)
        assertEquals(RaceResult.Draw, races.race("race_2").result)
    }

    /** The managers of this test stop with it. */
    @After
    fun stop() = scope.cancel()

    private fun <T> call(block: suspend () -> T): T {
        val result = scope.async { block() }
        await { result.isCompleted }
        return runBlocking { result.await() }
    }

    /** Lets the main looper and the background dispatchers run until [condition] holds. */
    private fun await(step: () -> Unit = {}, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        var steps = 0
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // A step now and then, so that the managers settle between two steps on a slow machine.
            if (steps++ % 50 == 0) step()
            // The main looper's clock keeps pace with the real one, for the scope's delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
