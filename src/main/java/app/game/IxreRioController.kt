/*
 * Grants rewarded-video gifts and shows their dialog while a view is alive, and asks the campaign
 * manager to present the gift campaign. A view calls onViewCreated to subscribe to rewards under
 * the "ixrerio" handler id and onViewDestroyed to drop that subscription. presentIxreRioCampaign
 * passes the same id, so its rewards reach that subscriber.
 */
package app.game

import app.ixrerio.IxreRioDialogProvider
import app.purchase.RefillHost
import app.ads.rewards.RewardedVideoManager
import appscope.AppScope
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import ixrerio.IxreRioManager
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.launch

class IxreRioController  @Inject constructor(
    private val giftManager: IxreRioManager,
    private val rewardedVideoManager: RewardedVideoManager,
    private val gandalfManager: GandalfManager,
    private val bonusController: ProductBonusController,
    private val dialogManager: DialogManager,
    private val appScope: AppScope,
) {
    private val disposables = CompositeDisposable()

    /**
     * Each call adds another subscription until onViewDestroyed runs, so calling it twice would
     * grant and show each reward twice.
     */
    fun onViewCreated(host: RefillHost) {
        // This handler id must match ARG_RV_HANDLER_ID sent in presentIxreRioCampaign, so
        // rewards from that campaign are delivered here.
        rewardedVideoManager.observeGrantedReward(
            handlerId = "ixrerio"
        ).subscribe {
            giftManager.onGiftTaken()
            val bonus: ProductBonus = it.reward.product.bonus
            var refillParams = RefillParams.default()
            // Inside the game only counters are refilled, and other hosts use the default refill.
            if (host == RefillHost.Game) {
                refillParams = RefillParams.justCounters()
            }
            bonusController.grantBonus(
                bonus = bonus,
                bonusSource = BonusSource.BonusRequest(
                    source = BonusSource.PurchaseSourceType.RewardRegular,
                    productId = it.reward.product.id,
                    event = CampaignEvent.GIFT_BUTTON_TAPPED,
                    campaignName = it.rvParams.campaign.name,
                    campaignType = it.rvParams.campaign.type,
                ),
                refillParams = refillParams
            )
            // The dialog is created only after the gift is marked taken and the bonus is granted.
            dialogManager.show(
                dialogCreator = IxreRioDialogProvider(
                    bonus = bonus,
                    refillHost = host
                )
            )
        }.addTo(disposables)
    }

    fun onViewDestroyed() {
        // clear disposes the subscriptions but keeps the container usable, so a later
        // onViewCreated can subscribe again. dispose would make any later additions be disposed at
        // once.
        disposables.clear()
    }

    fun presentIxreRioCampaign() {
        // This runs in the app-wide scope, so the request is not cancelled with the view.
        appScope.launch {
            val args = mutableMapOf<String, Any>(
                "ARG_RV_HANDLER_ID" to "ixrerio"
            )
            gandalfManager.presentCampaign(
                event = CampaignEvent.GIFT_BUTTON_TAPPED,
                viewParams = args
            )
        }
    }

    companion object
}
