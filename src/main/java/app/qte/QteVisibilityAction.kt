package app.qte

import kotlinx.coroutines.runBlocking

// kind 0 toggles the QTE visibility, any other kind requests the campaign event result
class QteVisibilityAction(
    private val manager: QteManager,
    private val kind: Int
) : () -> Any? {

    /**
     * Kind 0 moves Visible to Invisible and dismisses when already Invisible; any other state is
     * left alone and Unit is returned.
     */
    override fun  invoke(): Any? {
        // The non-zero branch uses runBlocking, so the calling thread waits until the campaign
        // event result arrives.
        return when (kind) {
            0 -> {
                val state = manager.state
                if (state == QteManager.State.Visible) {
                    manager.updateState(QteManager.State.Invisible)
                } else if (state == QteManager.State.Invisible) {
                    manager.dismiss()
                }
                Unit
            }
            else -> runBlocking { QteCampaignEventCoroutine(manager).run() }
        }
    }
}
