/*
 * Runs a playable offer dialog whose sections are each backed by a paid in-app product or a
 * rewarded product. Page clicks arrive through onSectionClicked. Paid sections go to the campaign
 * manager's purchase flow; rewarded ones pass through a throttled stream and are either granted at
 * once or sent through a reward campaign. Every purchase or reward marks its section done in
 * per-screen preferences, and when all sections are done the state resets and the offer is
 * reported complete. onViewCreated shows the loader, loads billing products and wires the
 * subscriptions, which stay alive until the view model is cleared.
 */
package com.jalralix.threetiles.inapps.playable

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.obnenor.gandalf.model.CampaignType
import com.obnenor.gandalf.utils.ProductInfoParser
import livedata.rx.toLiveData
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.ProductInfo
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import e0.campaignEventFrom
import app.billing3.BillingManager
import f2.BillingProductsListener
import ft.Logger
import app.prefs.GamePrefs as GeneralPrefs
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import com.jalralix.threetiles.dialogs.DialogObserver
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import l3.LoaderDialog
import l3.LoaderDialogPriority
import l3.LoaderManager
import l3.TimeoutRunnable
import app.ads.rewards.RewardedVideoManager
import rewarded.VideoRewardArgs
import pg.SoundEffects
import com.f2prateek.rx.preferences2.Preference
import t2.parseProductIds
import t6.SoundEffectListeners
import app.sound.SoundEffectPlayer
import sound.SoundEffectType
import bonus.BonusController
import u4.BonusPlacement
import purchases.PurchaseManager
import u4.PurchaseSource
import tracking.Analytics
import v1.SectionType
import v1.SegmentOpenParams
import events.trackEvent
import v2.toRxObservable
import w4.SectionClick
import app.theme.GameThemeHolder as ActiveThemeHolder
import products.ProductsRepository

class CustomPlayableInAppViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    activeThemeHolder: ActiveThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val gandalfManager: GandalfManager,
    private val billingManager: BillingManager,
    private val purchaseManager: PurchaseManager,
    private val productsRepository: ProductsRepository,
    private val rewardedVideoManager: RewardedVideoManager,
    private val bonusController: BonusController,
    private val generalPrefs: GeneralPrefs,
    private val analytics: Analytics,
    override val soundEffectPlayer: SoundEffectPlayer,
    private val loaderManager: LoaderManager
) : BaseDialogViewModel<Boolean>(
    savedState,
    dialogBackgroundManager,
    activeThemeHolder,
    dialogManager,
    dialogObserver
), SoundEffectListeners {

    /**
     * Dialog arguments are read lazily from saved state, and the !! makes a missing argument throw
     * on first access rather than at construction.
     */
    private val campaignName by lazy { savedState.get<String>("arg_campaign_name")!! }
    private val campaignType by lazy { savedState.get<CampaignType>("arg_campaign_type")!! }
    private val campaignEvent by lazy { campaignEventFrom(savedState)!! }
    private val params by lazy { savedState.get<PlayableParams>("arg_params")!! }

    /**
     * Holds only the product ids of paid sections, in section order, because rewarded sections are
     * skipped by the safe cast.
     */
    private val inAppProducts by lazy {
        params.products.mapNotNull { (it as? InAppProduct)?.productId }
    }
    /**
     * A PublishSubject keeps no history, so clicks emitted before onViewCreated subscribes are
     * lost.
     */
    private val sectionClickEvents = PublishSubject.create<SectionClick>()
    val purchaseEvent = SingleLiveEvent<Unit>()
    val rewardGrantedEvent = SingleLiveEvent<SectionClick>()

    /**
     * Reward events carry only the product, so this stores which section started the reward
     * campaign. A second reward click before the reward arrives overwrites it.
     */
    private var pendingRewardIndex: Int = 0

    init {
        checkSavedState()
    }

    /**
     * Acts only when a newer offer window begins. For example, a stored start of 0 against a
     * params start of 1000 qualifies. A restorable offer keeps earlier progress only while the
     * previous window's end is still in the future; a non-restorable one always resets. Storing
     * the new window afterwards stops the same offer from resetting again on the next open.
     */
    private fun checkSavedState() {
        if (lastOfferStart.get() < params.startOfferMillis) {
            if (params.isRestorable) {
                if (lastOfferEnd.get() < System.currentTimeMillis()) {
                    resetSectionsState()
                }
            } else {
                resetSectionsState()
            }

            lastOfferStart.set(params.startOfferMillis)
            lastOfferEnd.set(params.endOfferMillis)
        }
    }


    /**
     * Each access builds a fresh Preference scoped to the screen id, defaulting to 0, so the start
     * and end of different screens never collide.
     */
    private val lastOfferEnd: Preference<Long>
        get() {
            return generalPrefs.scope().longPref(
                "playable_offer_end_${params.screenId}",
                0L,
            )
        }

    private val lastOfferStart: Preference<Long>
        get() {
            return generalPrefs.scope().longPref(
                "playable_offer_start_${params.screenId}",
                0L,
            )
        }

    /**
     * All eight PLAYABLE_n events share one reward placement, while any other event gets a
     * placement created from its own placementId.
     */
    private fun getRewardPlacement(): CampaignEvent {
        return when (campaignEvent) {
            CampaignEvent.PLAYABLE_1,
            CampaignEvent.PLAYABLE_2,
            CampaignEvent.PLAYABLE_3,
            CampaignEvent.PLAYABLE_4,
            CampaignEvent.PLAYABLE_5,
            CampaignEvent.PLAYABLE_6,
            CampaignEvent.PLAYABLE_7,
            CampaignEvent.PLAYABLE_8 -> CampaignEvent.PLAYABLE_REWARD
            else -> CampaignEvent.FACTORY.create(campaignEvent.placementId)
        }
    }

    /**
     * The sound plays on every tap, but the click is pushed into the throttled stream, so rapid
     * taps may be dropped.
     */
    private fun onFreeSectionClicked(index: Int, product: RewardedProduct) {
        SoundEffects.play(this, SoundEffectType.Button)

        sectionClickEvents.onNext(SectionClick(index, product))
    }

    private fun onPaidSectionClicked(product: InAppProduct) {
        SoundEffects.play(this, SoundEffectType.Button)

        // The success-popup flag rides in the refill bundle handed to the campaign manager along
        // with the product.
        val params = RefillParams.create().apply {
            bundle.putBoolean("FLAG_SHOW_SUCCESS_POPUP", true)
        }
        gandalfManager.handleInAppProductClicked(campaignType, product, params, PurchaseSource.PLAYABLE)
    }

    /**
     * Stores the index before presenting the reward campaign so the later reward event can be
     * matched back to this section.
     */
    private fun onRewardSectionClicked(click: SectionClick) {
        pendingRewardIndex = click.index
        gandalfManager.presentCampaign(
            getRewardPlacement(),
            additionalData = linkedMapOf(
                "ARG_VIDEO_REWARD" to VideoRewardArgs("playable", click.product),
            )
        )
    }

    /**
     * An index with no matching section is a no-op for state, but the analytics event is still
     * sent. Once every section preference reads true, all sections are cleared and the offer is
     * completed, so the next round starts empty.
     */
    private fun onSectionsStateChange(completedSectionIndex: Int, sectionType: SectionType) {
        sectionStateMap[completedSectionIndex]?.set(true)

        analytics.trackEvent(
            "Playable Segment Open",
            SegmentOpenParams(
                segmentNumber = completedSectionIndex,
                screenId = params.screenId,
            )
        )

        if (sectionStateMap.values.all { it.get() }) {
            resetSectionsState()
            gandalfManager.completeOffer(campaignName)
        }
    }

    private fun resetSectionsState() {
        sectionStateMap.values.forEach { it.reset() }
    }

    /**
     * Splits the id into one or more ids, parses each stored info and falls back to a bare
     * ProductInfo. associateBy keeps the last entry per id, and the last value is returned. If
     * parsing yields no ids, last() throws NoSuchElementException.
     */
    fun getProductInfo(productId: String): ProductInfo {
        return productId.parseProductIds()
            .map { productId ->
                ProductInfoParser.parse(productsRepository.productPrefs.productInfo(productId).get())
                    ?: ProductInfo(productId)
            }
            .associateBy { it.productId }.values.last()
    }

    /**
     * Each access builds a new LiveData that combines one preference stream per paid product.
     * combineLatest emits only after every source has emitted once, and with no paid products it
     * completes without emitting.
     */
    val productsInfoUpdateEvent: LiveData<Map<String, ProductInfo>>
        get() {
            val sources = inAppProducts.map { productId ->
                productsRepository.productPrefs.productInfo(productId).asObservable()
                    .toRxObservable()
                    .subscribeOn(Schedulers.io())
                    .map { productInfo ->
                        (productId to (productInfo?.let {
                            ProductInfoParser.parse(it)
                        } ?: ProductInfo(productId)))
                    }
            }

            return Observable.combineLatest(sources) { it.toList() }
                .map { list -> list.map { it as Pair<String, ProductInfo> }.toMap() }
                .toLiveData()
        }

    /**
     * Rebuilt on each access as one boolean preference per section index, keyed by screen id and
     * index, defaulting to false.
     */
    val sectionStateMap: Map<Int, Preference<Boolean>>
        get() = params.products.indices.map {
            it to generalPrefs.scope().boolPref(
                "playable_section_${params.screenId}_${it}",
                false,
            )
        }.toMap()

    /**
     * Type 0 marks a free section, which gets an unspecified placement. Other types are credited
     * to the campaign named after the reward placement. Either way the section is then marked
     * done.
     */
    fun grantRewardBonus(info: SectionClick) {
        val isFreeSection = info.product.type == 0
        val placement =
            if (isFreeSection) BonusPlacement.Unspecified
            else BonusPlacement.Campaign(getRewardPlacement().name)
        val refillParams = RefillParams.create()
        bonusController.grant(info.product.bonus, placement, refillParams)
        val sectionType = if (isFreeSection) SectionType.Free else SectionType.Reward
        onSectionsStateChange(info.index, sectionType)
    }

    /**
     * The bonus scope is passed only when the first section is a paid product; otherwise null is
     * sent.
     */
    fun handleCloseClicked() {
        gandalfManager.handlePromoCreativeClosed(
            campaignEvent.name,
            campaignName,
            (params.products.firstOrNull() as? InAppProduct)?.bonus?.scope
        )

        close()
    }

    /**
     * Hides the loader before closing so it does not outlive the dialog.
     */
    fun onPageLoadFailed() {
        Logger.error("Triple playable: onPageLoadFailed")
        loaderManager.hide()
        close()
    }

    fun onPageLoaded() {
        Logger.debug("Triple playable: onPageLoaded")
        loaderManager.hide()
    }

    /**
     * The index must lie within params.products. Product types other than the two handled here are
     * ignored.
     */
    fun onSectionClicked(index: Int) {
        when (val product = params.products[index]) {
            is InAppProduct -> onPaidSectionClicked(product)
            is RewardedProduct -> onFreeSectionClicked(index, product)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Both remote config values are taken as seconds and converted to milliseconds; for
        // example, 5 becomes 5000.
        val timeout = loaderManager.remoteConfig.getLong(41) * 1000L
        val cancel = loaderManager.remoteConfig.getLong(42) * 1000L
        // Shows the loader once and schedules its cancellation
        if (!loaderManager.isShowing) {
            // Sets the loader manager's state directly, then posts TimeoutRunnable on its handler
            // after the cancel delay.
            loaderManager.timeout = timeout
            loaderManager.isShowing = true
            loaderManager.showingSubject.onNext(true)
            loaderManager.showTime = SystemClock.elapsedRealtime()
            loaderManager.dialogManager.show(LoaderDialog(), LoaderDialogPriority.LOADER)
            loaderManager.handler.postDelayed(TimeoutRunnable(loaderManager), cancel)
        }

        // Requests billing details only for the paid section ids.
        billingManager.loadProducts(inAppProducts, BillingProductsListener(billingManager, inAppProducts))

        // Maps the purchased product back to its section. If no section matches, indexOfFirst
        // gives -1, no section is marked, and purchaseEvent is still posted.
        purchaseManager
            .purchases
            .subscribeBy(onNext = { rewardEvent ->
                val index = params.products.indexOfFirst {
                    (it as? InAppProduct)?.productId == rewardEvent.productId
                }
                onSectionsStateChange(index, SectionType.Paid)
                purchaseEvent.postValue(Unit)
            })
            .addTo(onClearedDisposable)

        // Pairs the reward with the remembered section index, then consumes the reward so the same
        // one is not delivered again.
        rewardedVideoManager
            .rewardEvents("playable")
            .subscribeBy(onNext = { event ->
                rewardGrantedEvent.postValue(SectionClick(pendingRewardIndex, event.reward.product))
                rewardedVideoManager.consumeReward()
            })
            .addTo(onClearedDisposable)

        // Lets only the first click through in each 700 ms window. For example, clicks at 0, 300
        // and 800 ms pass at 0 and 800. Type 0 is granted at once; any other type goes through the
        // reward campaign on the main thread.
        sectionClickEvents
            .throttleFirst(700L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { click ->
                if (click.product.type == 0) {
                    rewardGrantedEvent.postValue(click)
                } else {
                    onRewardSectionClicked(click)
                }
            })
            .addTo(onClearedDisposable)

        // A loader cancel closes the dialog, which is the same outcome as a failed page load.
        loaderManager.cancelSubject
            .subscribeBy(onNext = {
                Logger.info("Triple playable: canceled by timeout")
                close()
            })
            .addTo(onClearedDisposable)
    }

    /**
     * Releases the rewarded video manager with the view, while the subscriptions above remain
     * until the view model is cleared.
     */
    override fun onViewDestroyed() {
        super.onViewDestroyed()
        rewardedVideoManager.release()
    }

}
