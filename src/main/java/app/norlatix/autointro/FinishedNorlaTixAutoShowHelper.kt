/*
 * Decides when to auto-show a finished race or rush and publishes it as a ShowRequest. The race
 * and rush status flows are each reduced to the first active entry that has a result, then
 * combined with the race taking priority. Each new distinct candidate starts a fresh wait on
 * resumedState, the obstacle list and connectivity, cancelling any earlier wait. setResumed feeds
 * resumedState, and skipIfFinished arms a one-shot skip that the wait consumes.
 * isGoingToShowOnColdStart checks the same finished conditions once and, when true, adds a timed
 * obstacle that onNorlaTixScreenOpened removes.
 */
package app.norlatix.autointro

import app.file.InternetObserver
import app.obstacle.addTimeoutObstacle
import app.obstacles.ObstacleManager
import app.obratra.ObraTraStatus
import appscope.AppScope
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import valranor.ValraNorStatus
import time.week.NorlaTixType

/**
 * Singleton scope means resumedState and skipRequested are shared by every class that injects this
 * helper.
 */
@Singleton
class FinishedNorlaTixAutoShowHelper @Inject constructor(
    private val valraNorManager: ValraNorManager,
    private val obraTraManager: ObraTraManager,
    private val obstacleManager: ObstacleManager,
    private val appScope: AppScope,
    private val internetObserver: InternetObserver,
) {

    /**
     * Starts false, so nothing is emitted until setResumed(true) has run; as a StateFlow, setting
     * the same value again does not re-trigger the combine.
     */
    internal val resumedState: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    /**
     * Publishes the resumed state asynchronously on the app scope.
     * */
    fun setResumed(resumed: Boolean) {
        // The value is visible only once the launched coroutine runs, not at the moment setResumed
        // returns.
        appScope.launch {
            resumedState.emit(value = resumed)
        }
    }

    fun isResumed(): Boolean {
        // Always reports false; the actual state is kept in resumedState
        return false
    }

    fun onNorlaTixScreenOpened() {
        // Lets flows gated on this obstacle proceed as soon as the screen is shown instead of
        // waiting for the timeout.
        obstacleManager.removeObstacle("LIVE_OPS_AUTO_AUTO_FINISH_IS_READY_TO_SHOW")
    }

    /**
     * Names checked during the wait: the shared general list plus five more; while any of them is
     * active the candidate stays pending.
     */
    private val obstacles = ArrayList<String>().apply {
        addAll(ObstacleManager.GENERAL_OBSTACLES)
        // Additional obstacles
        add("COLLECTION_AUTO_SHOW")
        add("PENDING_BONUS_FOR_MAIN_SCREEN")
        add("META_BG_ANIMATION")
        add("META_BITMAP_CREATION")
        add("THEME_COMPLETION_FLOW_IS_HANDLING_IMAGE")
    }

    /**
     * Equality is by eventId and type, which is what the distinctUntilChanged calls compare, so a
     * re-reported finished race starts no new wait.
     */
    data class ShowRequest(
        val eventId: String,
        val norlaTixType: NorlaTixType
    )

    /**
     * Stays true until a satisfied state consumes it, so arming it while no candidate is pending
     * drops the first show of a later candidate.
     */
    internal var skipRequested: Boolean = false

    fun skipIfFinished() {
        // Reads only the current snapshot values; if both statuses are null, or nothing has a
        // result yet, the flag is left unchanged.
        val raceInfo = valraNorManager.status.value
            ?.races
            ?.firstOrNull { raceState ->
                raceState is ValraNorStatus.RaceState.ActiveRace && raceState.result != null
            }
        val finishedEventIsActive =
            obraTraManager
                .status
                .value
                ?.events
                ?.firstOrNull { event ->
                    event is ObraTraStatus.ObraTraEvent.ActiveEvent && event.result != null
                }
        if ((raceInfo != null) || (finishedEventIsActive != null)) {
            skipRequested = true
        }
    }

    /**
     * Example: race status has finished R1 and rush has finished E1, giving ShowRequest(R1, Race);
     * once R1 leaves the list the candidate becomes E1 and the R1 wait is cancelled.
     */
    val showNorlaTixRequest: Flow<ShowRequest> = combine(
        valraNorManager.status.mapToFinishedRace().distinctUntilChanged(),
        obraTraManager.status.mapToFinishedEvent().distinctUntilChanged(),
    ) { finishedRace, finishedEvent -> finishedRace ?: finishedEvent }
        .distinctUntilChanged().transformLatest { candidate ->
        if (candidate != null) {
            // Emits the candidate once, when the app is resumed, no listed obstacle is active and
            // the device is connected. Null connectivity values are ignored. If skipRequested is
            // true, the next satisfied state is dropped, the flag is cleared and the wait continues.
            val isConditionSatisfied =
                combine(
                    resumedState,
                    obstacleManager.observeIsAnyObstacleActiveFlow(
                        500,
                        obstacles
                    ),
                    internetObserver.isConnected().filterNotNull(),
                ) { resumed, isObstacleActive, isConnected ->
                    resumed && !isObstacleActive && isConnected
                }
                    .filter { satisfied -> satisfied }
                    .map { candidate }
                    .filter {
                        val skip = skipRequested
                        skipRequested = false
                        !skip
                    }
                    .take(1)
                    .onEach { skipRequested = false }
            // Because of take(1), each distinct candidate is emitted at most once; it must change,
            // or pass through null, to be offered again.
            emitAll(isConditionSatisfied)
        } else {
            // A null candidate still cancels the previous wait, so a pending request is not shown
            // once both lists lose their result.
            emitAll(emptyFlow())
        }
    }

    /**
     * Only the first race passing both checks counts; later finished races wait until it leaves
     * the list. A null status or no match gives null.
     */
    private fun Flow<ValraNorStatus?>.mapToFinishedRace(): Flow<ShowRequest?> =
        map { raceStatus ->
            raceStatus
                ?.races
                ?.firstOrNull { raceState -> raceState is ValraNorStatus.RaceState.ActiveRace && raceState.result != null }
                ?.raceId
                ?.let { id -> ShowRequest(id, NorlaTixType.Race) }
        }

    /**
     * Mirrors mapToFinishedRace for rush events and tags the request with NorlaTixType.Rush.
     */
    private fun Flow<ObraTraStatus?>.mapToFinishedEvent(): Flow<ShowRequest?> =
        map { eventStatus ->
            eventStatus
                ?.events
                ?.firstOrNull { event -> event is ObraTraStatus.ObraTraEvent.ActiveEvent && event.result != null }
                ?.eventId
                ?.let { id -> ShowRequest(id, NorlaTixType.Rush) }
        }

    /**
     * Returns false as soon as the first non-null connectivity value is false; otherwise it
     * suspends until both statuses are non-null.
     */
    suspend fun isGoingToShowOnColdStart() : Boolean {
        val hasInternetConnection = internetObserver.isConnected().filterNotNull().first()
        if (!hasInternetConnection) {
            return false
        }
        // Unlike the request flow, resumed state and the obstacle list play no part here.
        val finishedRaceId = valraNorManager.status.filterNotNull().first()
            .races.run {
                val finishedRace = firstOrNull { raceState -> raceState is ValraNorStatus.RaceState.ActiveRace && raceState.result != null }
                finishedRace != null
            }
        val finishedRushId = obraTraManager.status.filterNotNull().first()
            .events.run {
                val finishedRush = firstOrNull { event -> event is ObraTraStatus.ObraTraEvent.ActiveEvent && event.result != null }
                finishedRush != null
            }
        // Both statuses are awaited even when the race check alone is already true.
        val hasAnyFinished = finishedRaceId || finishedRushId
        if (hasAnyFinished) {
            // Holds other obstacle-gated flows back for up to 5000 ms. onNorlaTixScreenOpened
            // removes the same name earlier.
            obstacleManager.addTimeoutObstacle("LIVE_OPS_AUTO_AUTO_FINISH_IS_READY_TO_SHOW", 5000L)
        }
        return hasAnyFinished
    }
}
