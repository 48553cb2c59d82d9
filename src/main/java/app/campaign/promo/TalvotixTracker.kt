/*
 * Funnels analytics calls to the SDK held by GandalfHolder. Each public track method wraps this
 * tracker and its arguments in an action object and passes it to runAfterInitialized. That method
 * runs the action at once if the SDK is ready, or on the app scope once initialization is
 * observed. Income from a TLE source is the exception: it loads the in-app product through
 * billingManager first and hands the tracking action to that load. Two public subjects are exposed
 * for observers.
 */
package app.campaign.promo

import androidx.lifecycle.n
import appscope.AppScope
import app.billing3.BillingManager
import app.billing3.getMicrosAsDouble
import app.dispatch5.UnaryDispatcher
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.talvotix.sdk.analytics.model.AdsImpressionData
import com.talvotix.sdk.analytics.model.BonusInfo
import com.talvotix.sdk.analytics.model.ProductInfo
import com.talvotix.sdk.model.CampaignType
import app.platform.TaskDispatcher
import app.billing.model.Product2
import app.billing.model.Purchase2
import app.billing2.SubscriptionTrackingRequest
import io.reactivex.rxjava3.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TalvotixTracker @Inject constructor(
    val gandalfProvider: GandalfHolder,
    private val billingManager: BillingManager,
    private val appScope: AppScope,
) {

    /**
     * PublishSubjects deliver only items emitted after a subscriber attaches; earlier events are
     * not replayed.
     */
    val purchaseTracked: PublishSubject<Unit> = PublishSubject.create()
    val rewardTracked: PublishSubject<Unit> = PublishSubject.create()

    /**
     * afterInitialized takes a Unit-returning callback, so this lambda adapts an action returning
     * Any? and discards its result.
     */
    fun runAfterInitialized(action: (sdk.facade.TalvotixSdk) -> Any?) =
        gandalfProvider.gandalf.afterInitialized(appScope) { action(it) }

    fun correctTransactionAfterTleComplete(remainingBoosters: ProductBonus) {
        runAfterInitialized(UnaryDispatcher(1, this, remainingBoosters))
    }

    fun trackCustomEvent(event: String, params: Map<String, Any>? = null) {
        runAfterInitialized(n(this, 12, event, params))
    }

    fun trackAdsImpression(type: CampaignType, data: AdsImpressionData) {
        runAfterInitialized(n(this, 14, type, data))
    }

    fun trackIncomeTransaction(bonusSource: BonusSource, transactionBonuses: List<BonusInfo>) {
        when (bonusSource) {
            is BonusSource.TleBonusSource -> {
                bonusSource.productId?.let { productId ->
                    val onSuccess = n(this, 13, bonusSource, transactionBonuses)
                    billingManager.loadInAppProduct(productId, onSuccess)
                }
            }
            is BonusSource.ProductBonusSource -> {
                // ProductInfo is created only when a product id exists. Otherwise null is passed,
                // as the else branch does for every other source type.
                if (bonusSource.productId != null) {
                    val productInfo = ProductInfo(bonusSource.productId!!)
                    runAfterInitialized(TaskDispatcher(5, this, bonusSource, transactionBonuses, productInfo))
                } else {
                    runAfterInitialized(TaskDispatcher(5, this, bonusSource, transactionBonuses, null))
                }
            }
            else -> runAfterInitialized(TaskDispatcher(5, this, bonusSource, transactionBonuses, null))
        }
    }

    fun trackInterstitialClick() {
        runAfterInitialized(AdsClickTracker(this, 0))
    }

    fun trackBannerClick() {
        runAfterInitialized(AdsClickTracker(this, 1))
    }

    /**
     * Free bonus, reward and rewarded-video click all use GandalfTrackingAction and differ only in
     * the trailing integer.
     */
    fun trackFreeBonusGranted(productId: String) {
        runAfterInitialized(GandalfTrackingAction(this, productId, 2))
    }

    fun trackRewardGranted(productId: String) {
        runAfterInitialized(GandalfTrackingAction(this, productId, 1))
    }

    fun trackExpenseTransaction(bonusInfo: BonusInfo) {
        runAfterInitialized(UnaryDispatcher(2, this, bonusInfo))
    }

    fun trackSubscriptionPurchase(request: SubscriptionTrackingRequest) {
        // Price and currency come from the subscription info and fall back to the product's own
        // values when those are null. The chosen micros are converted to a double before the
        // action is built.
        runAfterInitialized(
            SubscriptionActivationAction(
                request,
                this,
                request.subscriptionInfo.hasTrial,
                request.product.id,
                (request.subscriptionInfo.priceMicros ?: request.product.priceMicros)
                    .getMicrosAsDouble(),
                request.subscriptionInfo.currency ?: request.product.currency,
                request.purchase.orderId,
                request.purchase.purchaseToken
            )
        )
    }

    fun trackRewardedVideoClick(productId: String) {
        runAfterInitialized(GandalfTrackingAction(this, productId, 0))
    }

    /**
     * In-app and external purchases share InAppPurchaseTracker and differ only in the last
     * argument.
     */
    fun trackInAppPurchase(product: Product2, purchase: Purchase2) {
        runAfterInitialized(InAppPurchaseTracker(this, product, purchase, 1))
    }

    fun trackExternalInAppPurchase(product: Product2, purchase: Purchase2) {
        runAfterInitialized(InAppPurchaseTracker(this, product, purchase, 0))
    }

    /**
     * Impression, click and parent-campaign impression share CampaignImpressionTracker and differ
     * only in the last argument.
     */
    fun trackImpression(type: CampaignType) {
        runAfterInitialized(CampaignImpressionTracker(this, type, 0))
    }

    fun trackClick(type: CampaignType) {
        runAfterInitialized(CampaignImpressionTracker(this, type, 1))
    }

    fun trackParentCampaignImpression(type: CampaignType) {
        runAfterInitialized(CampaignImpressionTracker(this, type, 2))
    }

    fun trackProductsImpression(campaignType: CampaignType, products: List<String>) {
        runAfterInitialized(n(this, 15, campaignType, products))
    }

    fun trackProductClick(type: CampaignType, product: String) {
        runAfterInitialized(GandalfProductTracker(this, type, product, 0))
    }

    /**
     * The failure reason is passed in the position trackProductClick uses for the product.
     */
    fun trackImpressionFail(type: CampaignType, reason: String) {
        runAfterInitialized(GandalfProductTracker(this, type, reason, 1))
    }
}
