/*
 * Links the billing manager to bonus granting and reward notifications. init routes both the
 * purchase-result stream and the unconsumed-purchase stream to PurchaseCallback on the main
 * thread. requestPurchase records a pending request and the product's game mode, then starts
 * billing. grantPurchase is the common end point of every grant: it records the purchase, grants
 * the bonus, consumes consumables and may emit a reward event. handleRecommendedPurchase and
 * handleUnconsumedPurchasesCoroutine check consumedPurchases by token before they call
 * grantPurchase.
 */
package com.jalralix.threetiles.inapps

import app.analytics.AnalyticsTracker
import android.app.Activity
import appscope.AppScope
import app.billing.model.ProductPurchaseResult
import app.billing.model.Purchase2
import app.billing3.BillingManager
import com.jalralix.threetiles.inapps.BonusSource.PurchaseSourceType
import app.ixnodor.getAsSnapshot
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.tle.TleManager
import com.talvotix.sdk.model.Campaign
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.sync.Mutex
import app.prefs.PurchaseAnalyticsPrefs
import productstore.ClickedProductsPrefs
import app.campaign.promo.GandalfHolder
import app.campaign.promo.toProduct
import app.campaign.promo.TalvotixTracker
import app.purchase.PurchaseCallback
import app.purchase.RewardedInAppEvent
import app.purchase.TrackPurchaseContinuation
import app.rx.toRxV3
import io.reactivex.rxjava3.subjects.PublishSubject

@Singleton
class InAppPurchaseManager @Inject constructor(
    internal val analytics: AnalyticsTracker,
    internal val billingManager: BillingManager,
    internal val gandalfHolder: GandalfHolder,
    internal val gandalfAnalytics: TalvotixTracker,
    private val bonusController: ProductBonusController,
    internal val clickedProductsStore: ClickedProductsPrefs,
    internal val tleManager: TleManager,
    internal val appScope: AppScope,
    internal val purchaseAnalyticsPrefs: PurchaseAnalyticsPrefs,
) {

    /**
     * A PublishSubject delivers only to subscribers present at emission time. Events emitted
     * earlier are not replayed.
     */
    private val inAppRewardEventsSubject = PublishSubject.create<RewardedInAppEvent>()
    val inAppRewardEvents: Observable<RewardedInAppEvent> = inAppRewardEventsSubject

    /**
     * Exposes the same events as a Flow. Each collector subscribes to the subject separately while
     * it collects.
     */
    val inAppRewardEventsFlow: Flow<RewardedInAppEvent> = inAppRewardEvents.asFlow()

    /**
     * Has no replay and no buffer. emit returns at once when nobody collects, dropping the value,
     * and otherwise suspends until every collector has received it.
     */
    internal val purchaseErrorsMutable = MutableSharedFlow<ProductPurchaseResult>()
    val purchaseErrors: SharedFlow<ProductPurchaseResult> = purchaseErrorsMutable.asSharedFlow()

    /**
     * Holds at most one entry per product id, because requestPurchase adds an entry only when none
     * exists for that id.
     */
    internal val pendingRequests = mutableListOf<PurchaseRequest>()

    /**
     * Every purchase passed to grantPurchase, matched by purchaseToken to avoid granting twice. It
     * lives only in memory, so it starts empty whenever this singleton is created.
     */
    internal val consumedPurchases = mutableListOf<Purchase2>()

    internal val purchaseMutex = Mutex()

    /**
     * Each call adds new subscriptions to both streams. The two PurchaseCallback instances differ
     * only in their integer argument.
     */
    fun init() {
        billingManager.getPurchaseResultsStream()
            .toRxV3()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = PurchaseCallback(this, 1))

        billingManager.getUnconsumedInAppsStream()
            .toRxV3()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = PurchaseCallback(this, 0))
    }

    fun requestPurchase(
        activity: Activity,
        product: InAppProduct,
        refillParams: RefillParams,
        sourceType: PurchaseSourceType,
        requestedEvent: CampaignEvent? = null,
        requestedCampaign: Campaign? = null
    ) {
        // A repeated request for a product that already has a pending entry keeps the first
        // entry's refill params, source and campaign, but billing is still started.
        if (pendingRequests.firstOrNull { it.product.id == product.id } == null) {
            pendingRequests += PurchaseRequest(
                product,
                refillParams,
                sourceType,
                requestedEvent,
                requestedCampaign?.getAsSnapshot()
            )
        }

        // Stores the bonus game mode id so handleUnconsumedPurchasesCoroutine can read it back
        // when the purchase arrives as unconsumed.
        clickedProductsStore
            .gameModeOfClickedProduct(product.id)
            .set(product.bonus.gameMode.id)

        billingManager.purchaseInApp(activity, product.id, product.isConsumable)
    }

    /**
     * Grants a purchase for the gandalf product with the same id, converted for gameMode or for
     * Core when gameMode is null. It returns silently when the token is already handled, no
     * product matches, or toProduct yields null. It passes isPurchaseFlowResult true and
     * suppresses the reward event.
     */
    fun handleRecommendedPurchase(
        purchase: Purchase2,
        event: CampaignEvent? = null,
        campaign: CampaignSnapshot? = null,
        gameMode: GameMode? = null,
        refillParams: RefillParams? = null,
    ) {
        val alreadyHandled = consumedPurchases.any {
            it.purchaseToken == purchase.purchaseToken
        }

        if (alreadyHandled) {
            return
        }

        val product = gandalfHolder.gandalf
            .inappProducts
            .find {
                it.productId == purchase.singleProductId
            } ?: return

        val finalProduct = product.toProduct(gameMode ?: GameMode.Core)
            ?: return

        grantPurchase(
            purchase = purchase,
            product = finalProduct,
            refillParams = refillParams ?: RefillParams(
                waitRefillAllowance = false,
            ),
            sourceType = PurchaseSourceType.InAppRegular,
            requestedEvent = event,
            requestedCampaign = campaign,
            isPurchaseFlowResult = true,
            skipRewardEvent = true,
        )

        appScope.launch {
            TrackPurchaseContinuation(
                this@InAppPurchaseManager,
                purchase = purchase,
                productId = finalProduct.id,
                externalSource = true
            ).run()
        }
    }

    /**
     * Adds the purchase to consumedPurchases before anything else, so the token checks in the
     * callers see it. Only consumable products are consumed with billing. skipRewardEvent
     * suppresses the RewardedInAppEvent.
     */
    fun grantPurchase(
        purchase: Purchase2,
        product: InAppProduct,
        refillParams: RefillParams,
        sourceType: PurchaseSourceType,
        requestedEvent: CampaignEvent? = null,
        requestedCampaign: CampaignSnapshot? = null,
        isPurchaseFlowResult: Boolean = false,
        skipRewardEvent: Boolean = false,
    ) {
        consumedPurchases += purchase
        // The campaign name and type are null when no snapshot is given.
        val bonusSource = BonusSource.ProductBonusSource(
            sourceType,
            product.id,
            requestedEvent,
            requestedCampaign?.name,
            requestedCampaign?.type
        )
        bonusController.grantBonus(product.bonus, bonusSource, refillParams)
        if (product.isConsumable) {
            billingManager.consumeInAppPurchase(purchase)
        }
        if (!skipRewardEvent) {
            inAppRewardEventsSubject.onNext(
                RewardedInAppEvent(
                    productId = product.id,
                    bonus = product.bonus,
                    refillParams = refillParams,
                    isPurchaseFlowResult = isPurchaseFlowResult
                )
            )
        }
    }
}
