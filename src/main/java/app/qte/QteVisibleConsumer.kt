/*
 * Sets the manager state to Visible on each emission, whatever the value, including false or null.
 */
package app.qte

import io.reactivex.functions.Consumer

class QteVisibleConsumer(private val manager: QteManager) : Consumer<Boolean?> {
    override fun accept(t: Boolean?) {
        manager.updateState(QteManager.State.Visible)
    }
}
