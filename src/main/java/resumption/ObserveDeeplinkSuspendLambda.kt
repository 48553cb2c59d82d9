/*
 * Feeds the handler's own held deep links back into that same handler.
 */
package resumption

import com.jalralix.threetiles.deeplink.resumption.AppResumptionHandler
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun AppResumptionHandler.observeDeeplink() {
    // Nulls are dropped first; collect suspends until the flow ends or is cancelled.
    deepLinkHolder.deeplink
        .filterNotNull()
        .collect(DeeplinkCollector(this))
}
