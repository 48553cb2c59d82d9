/*
 * Reports each onboarding event name to analytics at most once, even across runs, by recording
 * sent names in a DataStore and an in-memory list. track returns at once, and a mutex-guarded IO
 * coroutine then checks, stores and reports the name, so concurrent calls for one name send it
 * only once.
 */
package app.analytics2

import app.analytics.AnalyticsTracker
import app.onboarding.OnboardingManager
import app.progress.TrackedEvents
import analytics.events.event
import appscope.AppScope
import androidx.datastore.core.DataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class OnboardingAnalyticsTracker @Inject constructor(
    private val analyticsDataStore: DataStore<TrackedEvents>,
    private val onboardingManager: OnboardingManager,
    private val appScope: AppScope,
    private val analytics: AnalyticsTracker
) {
    private val trackedEventsCache by lazy { mutableListOf<String>() }
    private val mutex = Mutex()

    fun track(event: String) {
        if (onboardingManager.isDone()) return
        appScope.launch(Dispatchers.IO) {
            mutex.withLock {
                // Checks again inside the coroutine, waiting for the first non-null onboarding
                // state, because the state may have changed before the coroutine ran.
                if (onboardingManager.state.filterNotNull().first().isDone) return@launch
                if (trackedEventsCache.contains(event)) return@launch
                val data = analyticsDataStore.data.first()
                // Seed the in-memory cache from the persisted events on first use
                if (trackedEventsCache.isEmpty()) trackedEventsCache.addAll(data.trackedEventsList)
                if (data.trackedEventsList.contains(event)) return@launch
                // The name is stored before it is reported, so a failed analytics call will not
                // cause a later resend.
                analyticsDataStore.updateData { it.toBuilder().addTrackedEvents(event).build() }
                trackedEventsCache += event
                withContext(Dispatchers.Main) { analytics.event(event) }
            }
        }
    }

    companion object
}
