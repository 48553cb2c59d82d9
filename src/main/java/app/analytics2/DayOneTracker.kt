package app.analytics2

import analytics.events.trackDayOneMinute
import app.analytics.AnalyticsTracker
import app.prefs.GamePrefs
import app.session3.AppForegroundTracker
import appscope.AppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import moduleinit.InitializableModule

@Singleton
class DayOneTracker @Inject constructor(
    private val appScope: AppScope,
    internal val generalPrefs: GamePrefs,
    private val foregroundManager: AppForegroundTracker,
    private val analytics: AnalyticsTracker,
) {
    /**
     * Building this needs a DayOneTracker, so injecting it also runs the tracker's init.
     */
    class DummyInitializable @Inject constructor(dayOneTracker: DayOneTracker) : InitializableModule()

    companion object

    private var trackingJob: Job? = null

    init {
        // Main.immediate keeps every read and write of trackingJob on the main thread.
        appScope.launch(Dispatchers.Main.immediate) {
            // flatMapLatest drops a pending day-one delay when the app goes to background.
            foregroundManager.observeIsInForegroundChanges().asFlow()
                // Track day one only while the app is in foreground
                .flatMapLatest { isInForeground ->
                    if (isInForeground) observeIsFirstDay() else flowOf(false)
                }
                .distinctUntilChanged()
                .collect { isAllowed ->
                    if (isAllowed) {
                        trackTime()
                    } else {
                        trackingJob?.cancelAndJoin()
                        trackingJob = null
                    }
                }
        }
    }

    /**
     * @return flow which emits true if day one is valid and there is still time for tracking
     */
    private fun observeIsFirstDay(): Flow<Boolean> {
        val firstStartTimePref = generalPrefs.firstStartTimeForDayOne
        val firstStartTime = firstStartTimePref.get()
        // A stored 0 is replaced by now, opening the 24-hour window; later calls keep it.
        if (firstStartTime != null && firstStartTime == 0L) {
            firstStartTimePref.set(System.currentTimeMillis())
        }
        return flow {
            // 1 day since first app entry
            val currentTime = System.currentTimeMillis()
            val startTime: Long = firstStartTimePref.get()
            // Example: started 3_600_000 ms ago, so the later delay is 82_800_000 ms (23 hours).
            val passedTime = currentTime - startTime

            // If time since first start time is already 1 day or more then it is not day 1 anymore
            // If it is a time travel then we should not count this as day 1.
            if ((passedTime >= 86_400_000L) || (passedTime < 0)) {
                emit(false)
                return@flow
            }

            // Is day one.
            // Emit true current time indicating it is day one.
            emit(true)

            // Wait until the end of day one.
            delay(86_400_000L - passedTime)
            // Stop tracking as day 1 is not valid anymore at this point in time
            emit(false)
        }
    }

    private suspend fun trackTime() {
        // Cancel and wait first so two minute loops never report at once.
        trackingJob?.cancelAndJoin()
        trackingJob = appScope.launch(Dispatchers.Main.immediate) {
            val firstStartTime: Long = generalPrefs.firstStartTimeForDayOne.get()
            val passedTime = System.currentTimeMillis() - firstStartTime
            eventWithTime(passedTime)
            // Truncates: 150_000 ms gives minute 2, and the first loop event reports 3.
            var minutes = (passedTime / 60_000L).toInt()
            // Runs until cancelled by background, end of day one, or a newer trackTime.
            while (true) {
                delay(60_000L)
                minutes++
                eventWithPoints(minutes)
            }
        }
    }

    internal fun eventWithPoints(minutes: Int) {
        analytics.trackDayOneMinute(minutes)
    }

    // Time is in milliseconds, reported as whole minutes.
    internal fun eventWithTime(time: Long) {
        analytics.trackDayOneMinute((time / 60_000L).toInt())
    }
}
