/*
 * Merges several deferred deep link listeners into the single listener the SDK accepts. It decides
 * whether to launch from their combined answers.
 */
package app.adjust

import android.net.Uri
import com.adjust.sdk.OnDeferredDeeplinkResponseListener
import java.util.LinkedList

internal class DeeplinkListenerList : OnDeferredDeeplinkResponseListener {
    private val listeners = LinkedList<OnDeferredDeeplinkResponseListener>()

    fun addListener(listener: OnDeferredDeeplinkResponseListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnDeferredDeeplinkResponseListener) {
        listeners.remove(listener)
    }

    // Every listener is asked; the link is launched if any of them wants it or none is registered
    override fun launchReceivedDeeplink(deeplink: Uri?): Boolean {
        var launch = false

        listeners.forEach { listener ->
            if (!listener.launchReceivedDeeplink(deeplink) && !launch) {
                return@forEach
            }

            launch = true
        }

        return if (listeners.isEmpty()) {
            true
        } else {
            launch
        }
    }
}
