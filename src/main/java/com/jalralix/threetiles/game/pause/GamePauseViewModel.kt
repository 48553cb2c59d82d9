/*
 * Backs the pause dialog. When the view is created, it subscribes to purchase events and promo
 * banner products, then asks the campaign manager to present the pause offer. Banner products are
 * published through promoBannerData, and both a banner click and a matching purchase event act on
 * the product held there.
 */
package com.jalralix.threetiles.game.pause

import game.core.domain.purchases.PurchaseManager
import game.core.domain.campaigns.purchase.PurchaseResultHandler
import game.core.domain.billing.BillingManager
import game.core.domain.events.CampaignEvent
import game.utils.rx.disposables.addTo
import com.obnenor.gandalf.model.CampaignType
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.utils.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject

class GamePauseViewModel @Inject constructor(
    private val gandalfManager: GandalfManager,
    private val purchaseManager: PurchaseManager,
    private val billingManager: BillingManager,
    dialogBackgroundManager: DialogBackgroundManager
) : BaseDialogViewModel(dialogBackgroundManager) {

    val promoBannerData = SingleLiveEvent<InAppProduct>()

    fun onPauseOfferEvent() {
        gandalfManager.presentCampaign(CampaignEvent.PAUSE_OFFER)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Only a purchase event for the product now in the banner starts billing; events for other
        // products are ignored.
        purchaseManager.purchaseEvents.subscribeBy {
            if (it.productId == promoBannerData.value?.productId) {
                billingManager.purchase(it.productId, PurchaseResultHandler(this))
            }
        }.addTo(compositeDisposable)

        gandalfManager.observePromoBannerEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // postValue sets the value asynchronously, so promoBannerData.value may still hold
                // the previous product right after an emission.
                promoBannerData.postValue(it)
            }.addTo(compositeDisposable)

        // This runs only after both subscriptions are in place.
        onPauseOfferEvent()
    }

    fun onPromoBannerClicked() {
        // Does nothing until a banner product has been delivered.
        promoBannerData.value?.let { inAppProduct ->
            gandalfManager.handleInAppProductClicked(CampaignType.INAPP, inAppProduct, false)
        }
    }

}
