/*
 * Turns banner ad events into tracking requests and passes each one to the tracking event manager
 * to be sent. Every method builds the same shape of request: the endpoint read from the current
 * global config, a fixed event name, the caller's payload unchanged, and a device timestamp in
 * milliseconds taken at the moment of the call. The config and the clock are read on each call,
 * not at construction, so a config change applies to every later event.
 */
package io.oblatec.internal.displaybanner

import io.oblatec.internal.config.ConfigManager
import io.oblatec.internal.eventtracking.EventParameters
import io.oblatec.internal.eventtracking.TrackingEventManager
import io.oblatec.internal.eventtracking.TrackingEventRequest

class AdEventTracker(
  private val eventTrackingManager: TrackingEventManager,
  private val configManager: ConfigManager,
  private val deviceTimeProvider: DeviceTimeProvider,
) {
  /**
   * Click and impression requests carry only name, payload and time, with no numeric value after
   * the payload.
   */
  fun sendClickEvent(payload: String) {
    eventTrackingManager.sendInternalTrackingEvent(
      TrackingEventRequest(
        trackingEventApi = configManager.globalConfig.trackingEventApi,
        eventParameters =
          EventParameters(
            eventName = "click",
            payload,
            deviceCurrentTime = deviceTimeProvider.currentTimeMillis(),
          ),
      ),
    )
  }

  fun sendImpressionEvent(payload: String) {
    eventTrackingManager.sendInternalTrackingEvent(
      TrackingEventRequest(
        trackingEventApi = configManager.globalConfig.trackingEventApi,
        eventParameters =
          EventParameters(
            eventName = "impression",
            payload,
            deviceCurrentTime = deviceTimeProvider.currentTimeMillis(),
          ),
      ),
    )
  }

  /**
   * The internal events pass an extra positional numeric value after the payload, which the click
   * and impression events leave out.
   */
  fun sendInternalAdRenderedEvent(payload: String) {
    eventTrackingManager.sendInternalTrackingEvent(
      TrackingEventRequest(
        trackingEventApi = configManager.globalConfig.trackingEventApi,
        eventParameters =
          EventParameters(
            eventName = "internalAdRendered",
            payload,
            231,
            deviceCurrentTime = deviceTimeProvider.currentTimeMillis(),
          ),
      ),
    )
  }

  /**
   * Sends under the event name internalCloseAd, the same name that sendInternalCloseAdEvent uses;
   * only the numeric value differs between the two requests.
   */
  fun sendAdExpiredEvent(payload: String) {
    eventTrackingManager.sendInternalTrackingEvent(
      TrackingEventRequest(
        trackingEventApi = configManager.globalConfig.trackingEventApi,
        eventParameters =
          EventParameters(
            eventName = "internalCloseAd",
            payload,
            225,
            deviceCurrentTime = deviceTimeProvider.currentTimeMillis(),
          ),
      ),
    )
  }

  fun sendInternalCloseAdEvent(payload: String) {
    eventTrackingManager.sendInternalTrackingEvent(
      TrackingEventRequest(
        trackingEventApi = configManager.globalConfig.trackingEventApi,
        eventParameters =
          EventParameters(
            eventName = "internalCloseAd",
            payload,
            211,
            deviceCurrentTime = deviceTimeProvider.currentTimeMillis(),
          ),
      ),
    )
  }
}
