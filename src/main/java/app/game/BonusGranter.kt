/*
 * Grants one star as a win bonus after a level through ProductBonusController, unless the level is
 * a TLE or the meta state reports itself finished. The refill targets only the main host and sets
 * justCounters.
 */
package app.game

import app.levels.Level
import app.purchase.RefillHost
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.MetaStateManager
import javax.inject.Inject

class BonusGranter @Inject constructor(
    private val metaStateManager: MetaStateManager,
    private val bonusController: ProductBonusController,
) {

    fun grant(level: Level) {
        if (level.isTle()) return

        val metaState: MetaState? = metaStateManager.getState().value

        // A null meta state does not block the grant; only a non-null, finished one does.
        if (metaState != null && metaState.isFinished) return

        val bonus = ProductBonus(starAmount = 1)
        val params = RefillParams(supportedHosts = listOf(RefillHost.Main), justCounters = true)
        val source = BonusSource(BonusSource.PurchaseSourceType.StarsForWin)

        bonusController.grantBonus(bonus, source, params)
    }

}
