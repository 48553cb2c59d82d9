package analytics.events

import app.analytics.AnalyticsTracker

/**
 * lazy, so the value is built on first access, not at load.
 */
@JvmField
val sharingLazy = lazy(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.l(23))

fun AnalyticsTracker.trackSharingMade(destination: String) {

    event("Sharing Made", androidx.room.support.d(destination, 10)::invoke)
}

fun AnalyticsTracker.trackSharingOpened(source: EventTarget) {
    event("Sharing Opened", EventDispatcher(source, 4)::invoke)
}
