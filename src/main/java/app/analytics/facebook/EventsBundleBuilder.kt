/*
 * Builds the Android Bundle for an app-events sync request. Every bundle carries the event type
 * and app id, and only CUSTOM_APP_EVENTS bundles also carry a JSON array of processed events. Both
 * methods run behind CrashShield. They return null once the object is flagged as crashing, or
 * after a thrown error is passed to CrashShield.handleThrowable.
 */
package app.analytics.facebook

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import crashshield.CrashShield
import eventprocessing.EventProcessor
import org.json.JSONArray

object EventsBundleBuilder {
  @JvmStatic
  fun buildEventsBundle(eventType: SyncState, applicationId: String, appEvents: List<AppEvent>): Bundle? {
    if (CrashShield.isObjectCrashing(EventsBundleBuilder::class.java)) {
      return null
    }
    try {
      val eventsBundle = Bundle()
      eventsBundle.putString("event", eventType.toString())
      eventsBundle.putString("app_id", applicationId)
      if (SyncState.CUSTOM_APP_EVENTS != eventType) {
        // Only custom app events get event details in the bundle
        return eventsBundle
      }
      val customEventsJson = EventsBundleBuilder.buildCustomEventsJson(applicationId, appEvents)
      // For custom events, an empty array makes the whole method return null instead of a bundle
      // without custom_events. So does a null array, because the !! throws and the catch hands
      // that error to CrashShield.
      if (customEventsJson!!.length() != 0) {
        eventsBundle.putString("custom_events", customEventsJson.toString())
        return eventsBundle
      }
    } catch (e: Throwable) {
      CrashShield.handleThrowable(e, EventsBundleBuilder::class.java)
    }
    return null
  }
  private fun buildCustomEventsJson(applicationId: String, appEvents: List<AppEvent>): JSONArray? {
    if (CrashShield.isObjectCrashing(this)) {
      return null
    }
    try {
      val events = JSONArray()
      // processEvents receives this copy, so the caller's list is not what it works on.
      val mutableAppEvents = appEvents.toMutableList()
      var supportsImplicitLogging = false
      EventProcessor.processEvents(mutableAppEvents)
      if (!CrashShield.isObjectCrashing(this)) {
        try {
          // Without fetched settings, supportsImplicitLogging stays false and implicit events are
          // dropped. A failure here is reported but still lets the array be built.
          val appSettings = FetchedAppSettingsManager.queryAppSettings(applicationId, false)
          if (appSettings != null) {
            supportsImplicitLogging = appSettings.supportsImplicitLogging()
          }
        } catch (e: Throwable) {
          CrashShield.handleThrowable(e, this)
        }
      }
      for (event in mutableAppEvents) {
        // Send if either it's an explicitly logged event or if implicitly logged events are enabled
        if (event.isImplicit && !supportsImplicitLogging) {
          continue
        }
        events.put(event.jsonObject)
      }
      return events
    } catch (e: Throwable) {
      CrashShield.handleThrowable(e, this)
    }
    return null
  }
}
