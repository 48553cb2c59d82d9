/*
 * Wraps detaching one render target as a cancelable task.
 */
package app.ad

import adaptive.render.AdaptiveLog
import adaptive.render.RenderTarget
import scheduler.CancelableTask

internal class AdElementTask(
    private val adElement: RenderTarget
) : CancelableTask() {
    override fun runTask() {
        // Catching Throwable means any error from detach is only logged, never propagated.
        try {
            adElement.detach()
        } catch (e: Throwable) {
            AdaptiveLog.logThrowable(e)
        }
    }
}
