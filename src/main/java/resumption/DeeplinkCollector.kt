/*
 * Hands each DeepLink a flow emits straight to the handler's handleDeeplink.
 */
package resumption

import app.deeplink.DeepLink
import com.jalralix.threetiles.deeplink.resumption.AppResumptionHandler
import kotlinx.coroutines.flow.FlowCollector

internal class DeeplinkCollector(private val handler: AppResumptionHandler) : FlowCollector<DeepLink> {
    /**
     * Runs in the collecting coroutine, so the upstream waits until handleDeeplink returns.
     */
    override suspend fun emit(value: DeepLink) {
        handler.handleDeeplink(value)
    }

}
