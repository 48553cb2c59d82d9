/*
 * Drives a playable in-app offer screen whose sections come from the PlayableParams in the saved
 * state and are either paid InAppProduct or RewardedProduct entries. Paid clicks go straight to
 * the campaign manager and analytics. Rewarded clicks pass through a debounced subject that either
 * posts the bonus at once or presents a rewarded-video campaign. onViewCreated sets up the
 * purchase, reward and click subscriptions that feed purchaseEvent and rewardGrantedEvent.
 * Purchases and granted bonuses advance a persisted open counter, and that counter decides when
 * the offer is completed.
 */
package com.jalralix.threetiles.inapps.playable

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import billing.BillingManager
import com.talvotix.sdk.model.CampaignType
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.ProductInfo
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import events.EventBundleWriter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import navigation.Router
import org.json.JSONException
import app.prefs.GamePrefs as GeneralPrefs
import products.ProductsRepository
import purchase.BonusController
import purchase.PurchaseManager
import livedata.rx.toLiveData
import rewarded.RewardedVideoManager
import rewarded.VideoRewardArgs
import sound.SoundEffectOwner
import sound.SoundEffectPlayer
import sound.SoundEffectType
import sound.playSound
import tracking.Analytics
import tracking.SegmentType
import tracking.sendSegmentOpen
import java.util.concurrent.TimeUnit

class TriplePlayableInAppViewModel @Inject constructor(
    savedState: SavedStateHandle,
    private val router: Router,
    private val gandalfManager: GandalfManager,
    private val billingManager: BillingManager,
    private val purchaseManager: PurchaseManager,
    private val productsRepository: ProductsRepository,
    private val rewardedVideoManager: RewardedVideoManager,
    private val bonusController: BonusController,
    private val generalPrefs: GeneralPrefs,
    private val analytics: Analytics,
    override val soundEffectPlayer: SoundEffectPlayer
) : BaseViewModel(),
    SoundEffectOwner {

    /**
     * Each argument is read lazily on first use, and the !! throws NullPointerException if the key
     * is absent from the saved state.
     */
    private val campaignName by lazy { savedState.get<String>("arg_campaign_name")!! }
    private val campaignType by lazy { savedState.get<CampaignType>("arg_campaign_type")!! }
    private val campaignEvent by lazy { EventBundleWriter.fromSavedState(savedState)!! }
    private val params by lazy { savedState.get<PlayableParams>("arg_params")!! }

    /**
     * Uses the first InAppProduct in params.products, and first() throws NoSuchElementException if
     * the list holds none.
     */
    private val productId by lazy {
        val firstProducts = params.products.filterIsInstance<InAppProduct>()
        firstProducts.first().productId
    }

    /**
     * Carries rewarded-section clicks to the debounced pipeline built in onViewCreated; being a
     * PublishSubject, it drops clicks emitted before that subscription exists.
     */
    private val sectionClickEvents = PublishSubject.create<RewardedProduct>()

    /**
     * Initialized during construction, so params and productId are resolved as soon as the view
     * model is created rather than lazily.
     */
    val productInfoUpdateEvent: LiveData<ProductInfo> =
        productsRepository.observeProduct(productId).toLiveData()

    val purchaseEvent = SingleLiveEvent<Unit>()
    val rewardGrantedEvent = SingleLiveEvent<ProductBonus>()

    private fun onFreeSectionClicked(basicProduct: RewardedProduct) {
        playSound(SoundEffectType.Button)
        sectionClickEvents.onNext(basicProduct)
    }

    private fun onPaidSectionClicked(inAppProduct: InAppProduct) {
        playSound(SoundEffectType.Button)
        gandalfManager.handleInAppProductClicked(campaignType, inAppProduct)
        trackSegmentOpen(inAppProduct, SegmentType.Paid)
    }

    /**
     * The third call in a row completes the offer: a stored 0 becomes 1, 1 becomes 2, and at 2 the
     * counter resets to 0 and completeOffer runs.
     */
    private fun onSectionsStateChange() {
        val counter = generalPrefs.playableSectionsOpenCount
        val currentCount = counter.get()
        if (currentCount >= 2) {
            counter.set(0)
            gandalfManager.completeOffer(campaignName)
        } else {
            counter.set(currentCount + 1)
        }
    }

    private fun requestReward(basicProduct: RewardedProduct) {
        // The "playable" tag matches the key observed in onViewCreated, which is how the finished
        // video reward comes back to this view model.
        val rewardArgs = VideoRewardArgs("playable", basicProduct)
        val args = mapOf("ARG_VIDEO_REWARD" to rewardArgs)
        gandalfManager.presentCampaign(CampaignEvent.TRIPLE_PLAYABLE_REWARD, extraArgs = args)
    }

    private fun trackSegmentOpen(product: Product, segmentType: SegmentType) {
        // Position is the product's index in params.products, found by equality, so a product not
        // in the list yields -1.
        val position = params.products.indexOf(product)
        analytics.sendSegmentOpen(position, segmentType)
    }

    /**
     * Exits the router first, then reports PROMO_CLOSED with the campaign name and the saved event
     * key as source.
     */
    fun close() {
        onExit()
        gandalfManager.presentCampaign(
            CampaignEvent.PROMO_CLOSED, mapOf(
                "promoName" to campaignName,
                "promoSource" to campaignEvent.key
            )
        )
    }

    val openedSectionsCount
        get() = generalPrefs.playableSectionsOpenCount.get()

    /**
     * Serializes the repository's current product for the view, propagating JSONException.
     */
    val productInfo: String
        @Throws(JSONException::class)
        get() = productsRepository.getProduct(productId).toJson()

    fun grantRewardBonus(productBonus: ProductBonus) {
        // Applies the bonus with the flag set to true, then counts it as an opened section, which
        // may complete the offer.
        bonusController.applyBonus(productBonus, true)
        onSectionsStateChange()
    }

    fun onExit() {
        router.exit()
    }

    fun onSectionClicked(position: Int) {
        // An index outside params.products throws; products that are neither paid nor rewarded are
        // ignored.
        val product = params.products[position]
        if (product is InAppProduct) {
            onPaidSectionClicked(product)
        } else if (product is RewardedProduct) {
            onFreeSectionClicked(product)
        }
    }

    fun onViewCreated() {
        billingManager.loadProducts(listOf(productId))

        // A newer offer start resets progress: with 1000 stored and 2000 in params, 2000 is stored
        // and the count drops to 0, while equal values leave both unchanged.
        if (params.startOfferMillis > generalPrefs.playableOfferLastStart.get()) {
            generalPrefs.playableOfferLastStart.set(params.startOfferMillis)
            generalPrefs.playableSectionsOpenCount.set(0)
        }

        // Every purchase emission counts as an opened section before the screen is notified; the
        // subscription lives until the view model is cleared.
        purchaseManager
            .observePurchases()
            .subscribeBy(
                onNext = {
                    onSectionsStateChange()
                    purchaseEvent.postValue(Unit)
                }
            )
            .addTo(onClearedDisposable)

        // The reward state is reset after the bonus is posted, once the reward has been consumed.
        rewardedVideoManager
            .observeReward("playable")
            .subscribeBy(
                onNext = {
                    val reward = it.product.bonus
                    rewardGrantedEvent.postValue(reward)
                    rewardedVideoManager.resetRewardState()
                }
            )
            .addTo(onClearedDisposable)

        // Only the last click of a burst is handled: taps 300 ms apart yield just the second one,
        // 700 ms after it, delivered on the main thread.
        sectionClickEvents
            .debounce(700, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { product ->
                    // A section that needs no videos grants its bonus right away
                    val isFreeSection = product.videoCount == 0
                    if (isFreeSection) {
                        rewardGrantedEvent.postValue(product.bonus)
                    } else {
                        requestReward(product)
                    }
                    trackSegmentOpen(
                        product,
                        if (isFreeSection) SegmentType.Free else SegmentType.Reward
                    )
                }
            )
            .addTo(onClearedDisposable)
    }

    fun onViewDestroyed() {
        rewardedVideoManager.release()
    }
}
