/*
 * Fans out one SDK attribution callback to each added listener, in the order they were added.
 * Duplicates are kept, so a listener added twice is called twice, and removeListener drops only
 * its first occurrence.
 */
package app.adjust

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import java.util.LinkedList

internal class AttributionListenerList : OnAttributionChangedListener {
    private val listeners = LinkedList<OnAttributionChangedListener>()

    fun addListener(listener: OnAttributionChangedListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnAttributionChangedListener) {
        listeners.remove(listener)
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        listeners.forEach { listener ->
            listener.onAttributionChanged(attribution)
        }
    }
}
