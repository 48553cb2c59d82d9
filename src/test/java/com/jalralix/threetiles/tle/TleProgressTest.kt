package com.jalralix.threetiles.tle

import android.app.Application
import android.os.Looper
import androidx.room.Room
import java.time.Duration
import app.analytics2.TleEventsTracker
import app.campaign.promo.GandalfHolder
import app.chest.LongTleInfo
import app.chest.TleState
import app.chest.getSeason
import app.data.LevelRepository
import app.di.AppConfig
import app.file.FileManager
import app.file.VersionChecker
import app.gdpr.GdprConsent
import app.levels.Level
import app.levels.LevelPoolItem
import app.levels.Season
import app.levels.SeasonType
import app.lifecycle.AppLifecycle
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey
import app.theme.GameThemeHolder
import app.tle.provider.ShortTleProvider
import app.tle.provider.TleCompletion
import app.tle2.TleOpenTracker
import app.tle2.TleRefresher
import app.di2.AppModule
import app.di2.DataStoreModule
import app.di2.RemoteStateModule
import app.di2.SyncModule
import app.di2.TleProviderModule
import com.jalralix.threetiles.database.AppDatabase
import com.jalralix.threetiles.sync.core.RemoteAppState
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.jalralix.threetiles.tle.provider.LongTleProvider
import com.jalralix.threetiles.game.vm.tools.LevelProgressManager
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.utils.JsonUtils
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import levels.LevelUnlockScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pool.LevelPool
import priority.TlePriorityManager
import trigger.ShortTleTrigger

/**
 * A full time-limited event as the remote config sets it (running now, every level open from the
 * start, a chest after the second level and one for the end), opened, played level by level to its
 * end and completed, through the event manager, its providers, the level store and the config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TleProgressTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val scope = AppModule.provideAppScope(Dispatchers.Main)
    private val event = TleType.Lunar
    private val levelsCount = 25

    private lateinit var levels: LevelRepository
    private lateinit var events: TleManager
    private lateinit var remoteConfig: RemoteConfig

    /** The event manager once the config has come down with an event from [startIn] to [endIn] seconds from now. */
    private fun start(startIn: Long = -3600, endIn: Long = 86400, ready: Boolean = true) {
        // As the app's start does before the remote config's SDK comes up.
        AppLifecycle.init(app)
        val gdpr = GdprConsent(app)
        val prefs = GamePrefs(app, gdpr)
        val gandalf = GandalfHolder(app, AppConfig(), prefs)
        remoteConfig = RemoteConfig(gandalf)
        await { gandalf.gandalf.isInitialized }
        // The server's answer: the event's config as an app feature. It comes again on each update.
        // Its times are the wall clock's, as LevelUnlockScheduler.localTime reads them.
        val now = System.currentTimeMillis().let { it + TimeZone.getDefault().getOffset(it) } / 1000
        val chest = """{"boostersBonuses": {}, "collectionsBonuses": {}}"""
        val context = JsonUtils.fromJson(
            """{"app_features": {"tleConfig": {"options": [], "default": {
                "type": "${event.currentEventId}", "start": ${now + startIn}, "end": ${now + endIn}, "enabled": true,
                "progressChests": {"2": $chest}, "completeChest": $chest, "levelsAvailableOnStart": $levelsCount}},
                "shortTleConfig": {"options": [], "default": {"enabled": true, "events": [{"id": "sweets", "timeToFinish": 60}]}},
                "tleTypePriority": {"options": [], "default": {"staticBadgePriorityList": "Full,Short", "alternatingBadgeSettings":
                    {"isAlternatingBadgeEnabled": true, "alternatingTypesList": "Short,Full", "attemptsToShowUntilTypeChange": 2}}}}}""",
            CampaignsContext::class.java,
        )!!
        gandalf.gandalf.onContextLoaded(context)

        // The bundled levels, as the app has them at its start: one regular level and the event's.
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        runBlocking(Dispatchers.IO) {
            database.levelDao().insertOrReplace(
                listOf(Level("r0", "levels/S1Level1.json", Season.Season1, true, false, 0, SeasonType.Regular, null)) +
                    (0 until levelsCount).map {
                        Level("${event.id}$it", "levels/S1Level1.json", event.getSeason(), true, false, it, SeasonType.Tle, null)
                    }
            )
            // The pool a short event draws its ten levels from.
            database.levelPoolDao().insert((0 until 10).map { LevelPoolItem("p$it", "levels/S1Level1.json", true, false) })
        }
        val sync = SyncModule().provideSyncStateWriter(scope)
        levels = LevelRepository(database.levelDao(), prefs, TleEventsTracker(app))
        val progress = LevelProgressManager(prefs, levels, scope, sync)
        val files = FileManager(app)
        // The event providers and their remote-state stores as app.di2's modules make them.
        val providers = TleProviderModule()
        val stores = RemoteStateModule()
        val unlocks = LevelUnlockScheduler(app)
        events = TleManager(
            levels,
            AppLifecycle.foregroundManager,
            ShortTleProvider(
                prefs, levels, sync, LevelPool(database.levelPoolDao(), levels), remoteConfig, files, AppConfig(), gdpr,
                ShortTleTrigger(prefs), TleRefresher(scope),
            ),
            providers.provideFullTleProvider(
                prefs, levels, remoteConfig, progress, unlocks, AppConfig(), TleRefresher(scope),
                stores.provideFullTleRemoteStateStorage(app, files), sync,
            ),
            providers.provideAdventTleProvider(
                prefs, levels, remoteConfig, progress, unlocks, AppConfig(), TleRefresher(scope),
                stores.provideAdventTleRemoteStateStorage(app, files), sync,
            ),
            prefs,
            scope,
            GameThemeHolder(),
            TleOpenTracker(prefs, VersionChecker(prefs)),
            sync,
        )
        await(step = { gandalf.gandalf.onContextLoaded(context) }) { event().state == if (ready) TleState.Ready else TleState.Coming }
    }

    private fun event(): LongTleInfo = events.status.value!!.full!!

    @Test
    fun theEventIsPlayedLevelByLevelToItsChestsAndItsEnd() {
        start()
        val completions = mutableListOf<TleCompletion>()
        events.completion.onEach { completions += it }.launchIn(scope)

        // The player opens the event: its levels can be played.
        events.onTleOpened(event())
        await { event().state == TleState.Active }
        assertEquals(levelsCount, event().unlockedLevelsCount)
        assertTrue(event().hasLevelToPlay)

        // Each won level moves the event on; the chest comes after the second level only.
        val chests = mutableListOf<Int>()
        repeat(levelsCount) { won ->
            val level = call { events.nextLevel(event) }!!
            assertEquals(won, level.index)
            // As the game's win does: the event's count first, then the level's completion.
            events.onTleLevelFinished(event)
            call { levels.completeLevelWithId(level.id) }
            await { event().finishedLevels == won + 1 }
            if (event().chestProvider.afterLevel(level.index) != null) chests += level.index
        }
        assertEquals(listOf(1), chests)
        // The count above is the manager's own; the provider's status then follows with no level left.
        await { !event().hasLevelToPlay }
        assertNull(call { events.nextLevel(event) })
        assertNotNull(event().chestProvider.final)

        // The final prize is taken: the event is complete and doesn't come back.
        call { events.completeTle(event()) }
        await { completions.isNotEmpty() }
        assertEquals(listOf(TleCompletion(event, false)), completions)
        await { events.status.value!!.full == null }
    }

    @Test
    fun anEventIsComingUntilItsStartAndEndsByItselfAtItsEnd() {
        start(startIn = 15, endIn = 30, ready = false)
        val completions = mutableListOf<TleCompletion>()
        events.completion.onEach { completions += it }.launchIn(scope)
        assertFalse(event().hasLevelToPlay)

        // The event's own recheck at its start.
        await { event().state == TleState.Ready }
        assertTrue(event().hasLevelToPlay)

        // Not being played when it runs out, it is completed silently and leaves the status.
        await { completions.isNotEmpty() }
        assertEquals(listOf(TleCompletion(event, true)), completions)
        await { events.status.value!!.full == null }
    }

    @Test
    fun aShortEventOfTheConfigDrawsItsLevelsFromThePoolAndIsReady() {
        start()
        await { events.status.value!!.short?.state == TleState.Ready }
        assertEquals(TleType.S, events.status.value!!.short!!.type)
        assertTrue(events.status.value!!.short!!.hasLevelToPlay)
    }

    @Test
    fun theAlternatingEventComesBeforeTheStaticOrder() {
        start()
        // The config orders full before short, and alternates short then full for the badges.
        val priority = TlePriorityManager(scope, remoteConfig, DataStoreModule().tlePriorityDataStore(app), AppConfig())
        call { priority.trackAttemptToShow() }
        assertEquals(listOf(TleCategory.Short, TleCategory.Full), priority.state.value!!.priorities)
    }

    @Test
    fun aRemoteStateKeptForLaterIsAppliedAndLocalProgressIsSentAfterIt() {
        // A remote state kept for later, as one that comes before the config is: the event begun, two levels won.
        val now = System.currentTimeMillis()
        runBlocking {
            RemoteStateModule().provideFullTleRemoteStateStorage(app, FileManager(app))
                .save(LongTleProvider.LongTleAppState(event.currentEventId, now + 86_400_000, 2, firstGameTimeInEvent = now))
        }
        start()
        val sent = {
            val states = call { mutableListOf<RemoteAppState.Element>().also { events.addRemoteAppState(it) } }
            ((states.single() as TleManager.TleAppState).providerStates!![TleCategory.Full] as LongTleProvider.LongTleAppState)
        }
        // A sync applies it; a level won after that goes out with the next sync.
        assertEquals(2, sent().finishedLevels)
        call { levels.completeLevelWithId("${event.id}2") }
        assertEquals(3, sent().finishedLevels)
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
        while (!runCatching(condition).getOrDefault(false)) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // A step now and then, so that the managers settle between two steps on a slow machine.
            if (steps++ % 50 == 0) step()
            // The main looper's clock keeps pace with the real one, for the scope's delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
