/*
 * Suspend callback that ignores its bonus list and calls the owner's grantBonus only when no
 * collection is ready to complete.
 */
package app.norlatix.autointro

import app.refill2.PendingProductBonus

internal class GrantThemeBonusLambda(
    private val owner: ThemeCompletionFlow,
) : suspend (List<PendingProductBonus>) -> Unit {

    override suspend operator fun invoke(bonuses: List<PendingProductBonus>) {
        if (owner.collectionManager.getReadyToCompleteCollections().isEmpty()) {
            owner.grantBonus()
        }
    }
}
