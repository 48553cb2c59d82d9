/*
 * Performs one action on a render target, picked by an integer code; run hands the whole task to
 * TaskHelper instead of acting directly.
 */
package app.ad

import adaptive.render.RenderTarget
import adaptive.render.SafeRunnable
import adaptive.render.TaskHelper

internal class ItemTask(
    private val item: RenderTarget,
    private val type: Int
) : SafeRunnable {
    override fun run() {
        TaskHelper.runTask(this)
    }

    // type selects which action is performed on the item
    override fun onRun() {
        // 0 initializes, 1 dismisses, and any other value, negative ones included, hides the item.
        when (type) {
            0 -> item.initialize()
            1 -> {
                val state = CampaignModule.state
                item.dismiss()
            }
            else -> {
                val state = CampaignModule.state
                item.hide()
            }
        }
    }

    override fun onThrows(e: Throwable) {
        TaskHelper.reportError(this, e)
    }
}
