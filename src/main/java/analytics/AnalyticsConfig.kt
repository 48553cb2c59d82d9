/*
 * Mutable settings holder that the init lambda fills in before AnalyticsManager hands it to
 * AdjustTracker and the bridge. It is open, so callers can subclass it, and any field left unset
 * keeps its default, such as Google for the store.
 */
package analytics

import app.lifecycle.StoreType
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeferredDeeplinkResponseListener

open class AnalyticsConfig {
    var debug                     : Boolean                      = false
    var appUserId                 : String?                      = null
    var onAttributionChangedListener : OnAttributionChangedListener?     = null
    var onDeeplinkResponseListener   : OnDeferredDeeplinkResponseListener? = null
    var revenueCatApiKey          : String                       = ""
    var store                     : StoreType                    = StoreType.Google
    var adjustAppToken            : String                       = ""
}
