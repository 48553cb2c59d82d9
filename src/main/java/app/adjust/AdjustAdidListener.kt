/*
 * Publishes each non-null ad id that the Adjust SDK reads into the tracker's id flow, launched on
 * the tracker's scope.
 */
package app.adjust

import app.optional.asOptional
import com.adjust.sdk.OnAdidReadListener
import kotlinx.coroutines.launch

internal class AdjustAdidListener(private val tracker: AdjustTracker) : OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        // A null id emits nothing, so the flow keeps its previous value.
        if (adid != null) {
            tracker.scope.launch {
                tracker.mutableAdjustId.emit(adid.asOptional())
            }
        }
    }
}
