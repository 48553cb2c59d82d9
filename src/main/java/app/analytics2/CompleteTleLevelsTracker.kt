/*
 * Keeps a stored count of completed TLE levels and reports each new total to analytics. On
 * construction it stores, once, whether counting is enabled, based on consent. Level completions
 * then read that flag and increment the count, and tweakCounter overwrites the count. All writes
 * run on the app scope under one mutex, so each read-then-edit step finishes before another
 * starts.
 */
package app.analytics2

import analytics.events.trackTotalCompleteTleLevels
import androidx.datastore.preferences.core.edit
import app.analytics.AnalyticsTracker
import app.gdpr.GdprConsent
import app.levels.Level
import appscope.AppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import moduleinit.InitializableModule

@Singleton
class CompleteTleLevelsTracker @Inject constructor(
  private val prefs: TleLevelsTrackerPrefs,
  private val appScope: AppScope,
  private val analytics: AnalyticsTracker,
  gdpr: GdprConsent
) {

  /**
   * Injecting this binding needs a tracker instance, so creating it also builds the tracker and
   * runs its init block.
   */
  class TrackerBinding @Inject constructor(tracker: CompleteTleLevelsTracker) : InitializableModule()

  private val mutex = Mutex()

  init {
    val isGdprGranted = gdpr.isGranted()
    appScope.launch(Dispatchers.IO) {
      mutex.withLock {
        val prefsData = prefs.readData()
        // Decided once: the counter is only tracked when GDPR consent was not granted
        if (prefsData[prefs.isFeatureSupported()] == null) {
          prefs.dataStore.edit {
            it[prefs.isFeatureSupported()] = !isGdprGranted
          }
        }
      }
    }
  }
  fun getCompleteLevelsCounter(): Flow<Int> {
    // Emits 0 while no count is stored.
    return prefs.dataStore.data.map { pref ->
      pref[prefs.getCompleteTleLevelsCount()] ?: 0
    }
  }

  fun onLevelCompleted(level: Level) {
    if (level.isTle()) {
      appScope.launch(Dispatchers.IO) {
        mutex.withLock {
          val data = prefs.readData()
          // A missing or false flag means counting is disabled, so the completion is ignored.
          if (data[prefs.isFeatureSupported()] != true) return@withLock
          // Example: a stored 4 becomes 5, which is saved and then sent to analytics; with nothing
          // stored, the first completion gives 1.
          val counter = (data[prefs.getCompleteTleLevelsCount()] ?: 0) + 1
          prefs.dataStore.edit {
            it[prefs.getCompleteTleLevelsCount()] = counter
          }
          analytics.trackTotalCompleteTleLevels(counter)
        }
      }
    }
  }

  fun tweakCounter(value: Int) {
    appScope.launch(Dispatchers.IO) {
      mutex.withLock {
        prefs.dataStore.edit {
          // Negative values are clamped, so -3 stores 0. This path ignores the feature flag and
          // sends no analytics event.
          it[prefs.getCompleteTleLevelsCount()] = value.coerceAtLeast(0)
        }
      }
    }
  }


}
