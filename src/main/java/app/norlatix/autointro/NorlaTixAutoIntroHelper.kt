/*
 * Decides when to automatically show the intro dialog for a ready Race or Rush live-ops event.
 * Both managers' statuses and a per-type enabled map combine into readyToShow, which also adds or
 * removes a ready obstacle. While the main screen is active, each request that appears with no
 * obstacles waits for the blocking obstacles to clear. It then rechecks trusted time, the enabled
 * flag and the event's current state, disables that type and shows the dialog. A session start
 * re-enables every type, a completed event re-enables its own type, and showOnColdStartIfReady is
 * a separate one-shot path.
 */
package app.norlatix.autointro

import appscope.AppScope
import app.dialog.showSingleInFragment
import app.file.observeSessionStart
import app.obstacle.addTimeoutObstacle
import app.obstacles.ObstacleManager
import app.session3.ActivitySessionTracker
import app.timesync.TrustedTimeManager
import app.obratra.ObraTraStatus
import app.obratra.findEvent
import analytics.events.NorlaTixSource
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.norlatix.common.ui.intro.NorlaTixIntroDialog
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import time.week.NorlaTixType
import valranor.ValraNorStatus
import valranor.findRace
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch

@Singleton
@OptIn(ExperimentalCoroutinesApi::class)
class NorlaTixAutoIntroHelper @Inject constructor(
    private val valraNorManager: ValraNorManager,
    private val obraTraManager: ObraTraManager,
    private val sessionTracker: ActivitySessionTracker,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
    private val dialogManager: DialogManager,
    private val trustedTimeManager: TrustedTimeManager,
) {

    /**
     * The setter launches an emit only when the value actually changes, so assigning the same
     * value again does nothing. The launched emit feeds mainScreenActiveState, which gates the
     * display pipeline in init.
     */
    var isMainScreenActive = false
        set(value) {
            if (field != value) {
                field = value
                appScope.launch {
                    mainScreenActiveState.emit(value)
                }
            }
        }

    /**
     * These tags are used only for the final wait before showing. anyActiveRequest instead reacts
     * to any active obstacle.
     */
    private val blockingObstacleTags = ObstacleManager.GENERAL_OBSTACLES.toMutableList().apply {
        add("LIVE_OPS_SCREEN_IS_OPENING")
        add("TILE_RACE_SCREEN_IS_OPENED")
        add("TILE_RUSH_SCREEN_IS_OPENED")
    }

    /**
     * Because this is a data class, distinctUntilChanged in readyToShow drops repeats of the same
     * event id and type.
     */
    data class Request(val eventId: String, val norlaTixType: NorlaTixType)

    /**
     * Every type starts enabled. A type is switched off once its intro is shown.
     */
    private val enabledTypesState = MutableStateFlow(
        NorlaTixType.entries.associateWith { true }
    )

    private val mainScreenActiveState = MutableStateFlow(false)

    /**
     * Nothing is emitted until both managers report a non-null status. stateIn with Eagerly starts
     * collecting in appScope at once, with null as the initial value.
     */
    private val readyToShow = combine(
        valraNorManager.status.filterNotNull(),
        obraTraManager.status.filterNotNull(),
        enabledTypesState
    ) { race: ValraNorStatus, rush: ObraTraStatus, enabled: Map<NorlaTixType, Boolean> ->

        val readyRace = race.races.filterIsInstance<ValraNorStatus.RaceState.ReadyRace>()
            .firstOrNull()
        val readyRush = rush.events.filterIsInstance<ObraTraStatus.ObraTraEvent.ReadyEvent>()
            .firstOrNull()

        // Race takes priority. If Race and Rush are both enabled and ready, the result is a Race
        // request. If Race is disabled or not ready, the Rush branch applies and yields null when
        // no Rush event is ready.
        when {
            enabled[NorlaTixType.Race] == true && readyRace != null -> Request(readyRace.raceId, NorlaTixType.Race)
            enabled[NorlaTixType.Rush] == true -> readyRush?.let { Request(it.eventId, NorlaTixType.Rush) }
            else -> null
        }
    }.distinctUntilChanged()
        .onEach {
            // A null result removes the ready obstacle and any request adds it.
            if (it == null) {
                obstacleManager.removeObstacle("LIVE_OPS_AUTO_INTRO_IS_READY_TO_SHOW")
            } else {
                obstacleManager.addObstacle("LIVE_OPS_AUTO_INTRO_IS_READY_TO_SHOW")
            }
        }
        .stateIn(appScope, SharingStarted.Eagerly, null)

    /**
     * Yields the pending request only while no obstacle is active, and null otherwise.
     */
    private val anyActiveRequest = combine(
        readyToShow,
        obstacleManager.observeIsAnyObstacleActiveFlow(),
    ) { readyToShow, hasObstacles -> readyToShow.takeIf { !hasObstacles } }

    /**
     * This block runs after the property initializers above it, so readyToShow and
     * anyActiveRequest already exist when it collects them.
     */
    init {
        sessionTracker.observeSessionStart(::onSessionStart)

        // When the screen turns inactive, transformLatest cancels the inner emitAll and emits
        // null, which filterNotNull drops.
        mainScreenActiveState
            .transformLatest { active ->
                if (active) {
                    emitAll(anyActiveRequest)
                } else {
                    emit(null)
                }
            }
            .filterNotNull()
            .onEach { request ->
                obstacleManager.observeIsAnyObstacleActiveFlow(supportedKeys = blockingObstacleTags)
                    .filter { !it }
                    .first()
                // The wait above can take a long time. Trusted time, the enabled flag and the
                // event state are therefore checked again here, and any failed check drops the
                // request silently.
                if (!trustedTimeManager.isTimeTrustedSync()) return@onEach
                // Comparing with false means a type missing from the map is treated as enabled.
                if (enabledTypesState.value[request.norlaTixType] == false) return@onEach
                when (request.norlaTixType) {
                    NorlaTixType.Race -> {
                        val race = valraNorManager.status.value
                            ?.findRace(request.eventId)
                        if (race !is ValraNorStatus.RaceState.ReadyRace) return@onEach
                        // The type is disabled before the dialog is shown, so readyToShow stops
                        // offering this event. If a Rush event is ready and enabled, readyToShow
                        // can switch to it.
                        setNorlaTixTypeEnabled(NorlaTixType.Race, false)
                        dialogManager.showSingleInFragment(
                            NorlaTixIntroDialog.NorlaTixIntroFactory(
                                NorlaTixType.Race,
                                NorlaTixSource.AutoShow,
                                race.raceId
                            )
                        )
                    }
                    NorlaTixType.Rush -> {
                        val event = obraTraManager.status.value
                            ?.findEvent(request.eventId)
                        if (event !is ObraTraStatus.ObraTraEvent.ReadyEvent) return@onEach
                        setNorlaTixTypeEnabled(NorlaTixType.Rush, false)
                        dialogManager.showSingleInFragment(
                            NorlaTixIntroDialog.NorlaTixIntroFactory(
                                NorlaTixType.Rush,
                                NorlaTixSource.AutoShow,
                                event.eventId
                            )
                        )
                    }
                }
            }
            .launchIn(appScope)
    }

    /**
     * The emit is launched in appScope, so the session callback returns immediately.
     */
    private fun onSessionStart() {
        // every new session allows the auto intro again for all live ops types
        appScope.launch {
            enabledTypesState.emit(NorlaTixType.entries.associateWith { true })
        }
    }

    /**
     * Copying into a new map gives the StateFlow a new value, which makes readyToShow recompute.
     * An equal map is not re-delivered.
     */
    private suspend fun setNorlaTixTypeEnabled(
        norlaTixType: NorlaTixType,
        enabled: Boolean
    ) {
        val newMap = enabledTypesState.value.toMutableMap()
        newMap[norlaTixType] = enabled
        enabledTypesState.emit(newMap)
    }

    /**
     * Re-enables the type so a later ready event of that type can be auto-shown again.
     */
    fun onNorlaTixEventCompleted(norlaTixType: NorlaTixType) {
        appScope.launch {
            setNorlaTixTypeEnabled(norlaTixType, true)
        }
    }

    /**
     * Removing LIVE_OPS_SCREEN_IS_OPENING, one of the blocking tags, lets a request that is
     * waiting in init proceed.
     */
    fun onNorlaTixScreenOpened(norlaTixType: NorlaTixType) {
        obstacleManager.removeObstacle("LIVE_OPS_AUTO_INTRO_ON_COLD_START")
        obstacleManager.removeObstacle("LIVE_OPS_SCREEN_IS_OPENING")
    }

    /**
     * Returns silently without trusted time. Otherwise it suspends until both statuses are
     * non-null, prefers a ready Race over a ready Rush, and ignores enabledTypesState.
     */
    suspend fun showOnColdStartIfReady() {
        if (!trustedTimeManager.isTimeTrustedSync()) return
        val status = valraNorManager.status.filterNotNull().first()
        val readyRace = status.races.filterIsInstance<ValraNorStatus.RaceState.ReadyRace>().firstOrNull()

        val obraTraStatus = obraTraManager.status.filterNotNull().first()
        val readyRush = obraTraStatus.events.filterIsInstance<ObraTraStatus.ObraTraEvent.ReadyEvent>().firstOrNull()

        when {
            readyRace != null -> {
                // This obstacle is cleared by onNorlaTixScreenOpened or when its timeout ends.
                obstacleManager.addTimeoutObstacle("LIVE_OPS_AUTO_INTRO_ON_COLD_START", 5000)
                dialogManager.showSingleInFragment(
                    NorlaTixIntroDialog.NorlaTixIntroFactory(
                        NorlaTixType.Race,
                        NorlaTixSource.AutoShow,
                        readyRace.raceId
                    )
                )
                // Unlike the init pipeline, this path disables the type after showing the dialog.
                // The disable stops readyToShow from offering the same race again.
                setNorlaTixTypeEnabled(NorlaTixType.Race, false)
            }
            readyRush != null -> {
                obstacleManager.addTimeoutObstacle("LIVE_OPS_AUTO_INTRO_ON_COLD_START", 5000)
                dialogManager.showSingleInFragment(
                    NorlaTixIntroDialog.NorlaTixIntroFactory(
                        NorlaTixType.Rush,
                        NorlaTixSource.AutoShow,
                        readyRush.eventId
                    )
                )
                // Disabling Rush drops the Rush request that readyToShow would otherwise build for
                // this event.
                setNorlaTixTypeEnabled(NorlaTixType.Rush, false)
            }
            else -> return
        }
    }
}
