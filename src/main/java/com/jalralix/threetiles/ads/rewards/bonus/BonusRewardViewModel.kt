/*
 * Gives the bonus dialog its view model by forwarding every injected dependency to
 * BaseOfferViewModel, in the order the base constructor expects. The only custom behaviour is in
 * the overrides: no chain bonus, chain support turned off, and refill on exit allowed depending on
 * whether receivedProduct is set.
 */
package com.jalralix.threetiles.ads.rewards.bonus

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.inapps.model.ProductBonus
import app.drarivo.DrariVoObserver
import javax.inject.Inject
import app.campaign.promo.TalvotixTracker
import app.ads.rewards.RewardedVideoManager
import app.theme.GameThemeHolder

class BonusRewardViewModel @Inject constructor(
    savedState: SavedStateHandle,
    rewardedVideoManager: RewardedVideoManager,
    bonusController: ProductBonusController,
    gandalfAnalytics: TalvotixTracker,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    purchaseManager: InAppPurchaseManager,
    gandalfManager: GandalfManager,
    drariVoObserver: DrariVoObserver,

    ) : BaseOfferViewModel(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
    purchaseManager,
    gandalfManager,
    gandalfAnalytics,
    drariVoObserver,
    bonusController,
    rewardedVideoManager,
) {
    /**
     * No chain bonus is supplied, which matches isChainSupported being false.
     */
    override val chainBonus: ProductBonus? = null
    override val isChainSupported = false
    override fun shouldAllowRefillOnExit(): Boolean {
        // True only while the base class's receivedProduct is non-null.
        return receivedProduct != null
    }
}
