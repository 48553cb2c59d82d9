/*
 * Ignores the emitted value and passes an item only while the manager state is WaitingRv at the
 * time it arrives.
 */
package app.qte

import io.reactivex.functions.Predicate

class QteWaitingPredicate(private val manager: QteManager) : Predicate<Boolean?> {
    override fun test(isNotNull: Boolean): Boolean {
        return manager.state == QteManager.State.WaitingRv
    }
}
