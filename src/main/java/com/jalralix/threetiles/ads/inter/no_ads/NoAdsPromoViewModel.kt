/*
 * Adapts BaseOfferViewModel to the no-ads offer: chaining is off, and refill on exit depends on
 * whether a product was received. When the dialog exits without a received product, it presents a
 * follow-up campaign with the source and name of this one.
 */
package com.jalralix.threetiles.ads.inter.no_ads

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoManager
import app.campaign.promo.TalvotixTracker
import app.chest.getTleType
import app.drarivo.DrariVoObserver
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import kotlinx.coroutines.runBlocking
import javax.inject.Inject

class NoAdsPromoViewModel @Inject constructor(
    savedState: SavedStateHandle,
    purchaseManager: InAppPurchaseManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    drariVoObserver: DrariVoObserver,
    bonusController: ProductBonusController,
    dialogObserver: DialogObserver,
    gandalfManager: GandalfManager,
    gandalfAnalytics: TalvotixTracker,
    rewardedVideoManager: RewardedVideoManager,
) : BaseOfferViewModel(
    savedState,
    null,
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

    override var isChainSupported = false
    override fun shouldAllowRefillOnExit(): Boolean {
        return receivedProduct != null
    }

    /**
     * Read on first use; checkNotNull throws IllegalStateException if the argument is missing. The
     * fragment's show always puts it.
     */
    private val campaignName: String by lazy {
        checkNotNull(savedState.get<String>(NoAdsPromoDialogFragment.ARG_CAMPAIGN_NAME))
    }

    override fun onExitComplete() {
        super.onExitComplete()
        // Only an exit without receivedProduct presents the BUTTONS_NO_NA_OFFER follow-up.
        if (receivedProduct == null) {
            val params = LinkedHashMap<String, Any?>().apply {
                // An absent campaignEvent becomes an empty source string rather than null.
                put("inappCampaignSource", campaignEvent?.key.orEmpty())
                put("inappCampaignName", campaignName)
            }
            // The event is resolved for the current theme's type, and theme may be null here.
            val event = CampaignEvent.BUTTONS_NO_NA_OFFER.forTle(theme?.getTleType())
            gandalfManager.runIfInitializedOrNull {
                // runBlocking holds the calling thread until the suspending presentCampaign
                // returns.
                runBlocking { gandalfManager.presentCampaign(event, params) }
            }
        }
    }
}
