/*
 * Drives a playable promo screen whose sections are products: paid in-apps, rewarded videos or
 * free bonuses. The config, campaign snapshot, campaign event and refill params are read lazily
 * from SavedStateHandle, and each section's opened flag and watch count are kept in preferences
 * keyed by the screen id. View clicks pass through a throttled subject to a handler chosen by
 * product type. Purchase and video-grant streams subscribed in onViewCreated are routed back to
 * the last clicked section and post a BonusGrantedEvent. Once the view reports the bonus as shown,
 * the section is marked opened, and when every section is opened the progress is wiped and the
 * offer completed.
 */
package com.jalralix.threetiles.inapps.playable

import app.analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.billing3.BillingManager
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.loader.FullscreenLoaderController
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.CampaignEventUtils
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.BonusProduct
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.ProductInfo
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import analytics.events.trackPlayableSegmentOpen
import kotlinx.coroutines.launch
import livedata.rx.toLiveData
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.json.JSONException
import app.prefs.GamePrefs
import productstore.ProductInfoRepository
import app.campaign.promo.TalvotixTracker
import app.purchase.RewardedInAppEvent
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoGrant
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.RewardsWatchCounter
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.sound.SoundEffectPlayer
import app.sound.SoundHost
import app.theme.GameThemeHolder
import timber.log.Timber
import com.f2prateek.rx.preferences2.Preference
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The injected soundEffectPlayer fills the SoundHost member, and the dialog base class is typed to
 * a Boolean result.
 */
class CustomPlayableViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val gandalfManager: GandalfManager,
    private val billingManager: BillingManager,
    private val purchaseManager: InAppPurchaseManager,
    private val productsRepository: ProductInfoRepository,
    private val rewardedVideoManager: RewardedVideoManager,
    private val bonusController: ProductBonusController,
    private val generalPrefs: GamePrefs,
    private val analytics: AnalyticsTracker,
    override val soundEffectPlayer: SoundEffectPlayer,
    private val loaderManager: FullscreenLoaderController,
    private val rewardsCountPrefs: RewardsWatchCounter,
    private val gandalfAnalytics: TalvotixTracker
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver),
    SoundHost {

    /**
     * Each lazy argument reader uses !!, so a missing saved-state entry throws on first access
     * rather than at construction.
     */
    val campaign: CampaignSnapshot by lazy {
        readCampaignSnapshot(savedState)
    }
    private val campaignEvent: CampaignEvent by lazy {
        readCampaignEvent(savedState)
    }
    val config: PlayableConfig by lazy {
        readPlayableConfig(savedState)
    }
    /**
     * Evaluated once, on first access, so the dialog count at that moment decides refill support
     * for the whole lifetime of this view model.
     */
    private val isRefillSupported: Boolean by lazy {
        checkRefillSupported(dialogObserver)
    }
    /**
     * The saved RefillParams object itself is changed through apply, so the added flag stays on
     * that instance.
     */
    private val requestedRefillParams: RefillParams by lazy {
        readRefillParams(savedState, this)
    }
    /**
     * Only InAppProduct entries contribute ids; rewarded and bonus sections are left out of
     * billing fetches and product-info observation.
     */
    private val inAppProducts: List<String> by lazy {
        collectInAppProductIds(this)
    }
    /**
     * A PublishSubject keeps no past values, so clicks emitted while nothing is subscribed (before
     * onStart or after onStop) are lost.
     */
    private val sectionClickEvents = io.reactivex.rxjava3.subjects.PublishSubject.create<SectionInfo>()
    val sectionStateMap: Map<Int, Preference<Boolean>> by lazy {
        createSectionStateMap(this)
    }
    val bonusGrantedEvent = SingleLiveEvent<BonusGrantedEvent>()
    val rewardClaimEvent = SingleLiveEvent<Int>()
    /**
     * Purchase and video results are credited to whichever section was clicked last, so a second
     * click before a result arrives redirects that result.
     */
    private var clickedSection: SectionInfo? = null

    init {
        // Runs after the field initializers above; config is resolved lazily here, and the two
        // offer-window properties below are plain getters, so declaring them after init is
        // harmless.
        checkSavedState()
    }

    /**
     * Each access fetches the preference again for the current screen id; nothing is cached.
     */
    private val lastOfferEnd: Preference<Long>
        get() = generalPrefs.playableOfferEnd(config.screenId)

    private val lastOfferStart: Preference<Long>
        get() = generalPrefs.playableOfferStart(config.screenId)

    private val hasMultipleSegments: Boolean
        get() = config.products.size > 1

    /**
     * If no start has been stored yet, or it is older than the configured start, this is a new
     * offer window. Progress is wiped unless the offer is restorable and the stored end is still
     * in the future, and then the new window is recorded. A stored start equal to or later than
     * the configured start leaves everything unchanged.
     */
    private fun checkSavedState() {
        val lastOfferStart = lastOfferStart.get()
        if (lastOfferStart < config.startOfferMillis) {
            if (!config.isRestorable || lastOfferEnd.get() < System.currentTimeMillis()) {
                resetState()
            }
            this.lastOfferStart.set(config.startOfferMillis)
            lastOfferEnd.set(config.endOfferMillis)
        }
    }

    /**
     * When refill is unsupported, every grant and purchase receives RefillParams.noRefill()
     * instead of the saved params.
     */
    private val refillParams: RefillParams
        get() = if (isRefillSupported) requestedRefillParams else RefillParams.noRefill()

    /**
     * Used for both page-load failure and loader timeout; the screen is closed before the
     * NoInternet error dialog is shown.
     */
    private fun closeAndShowError() {
        close()
        dialogManager.show(
            SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.NoInternet)
        )
    }

    private fun readPlayableConfig(handle: SavedStateHandle): PlayableConfig {
        return handle.get<PlayableConfig>("arg_config")!!
    }

    private fun readCampaignSnapshot(handle: SavedStateHandle): CampaignSnapshot {
        return handle.get<CampaignSnapshot>("ARG_CAMPAIGN")!!
    }

    private fun readRefillParams(handle: SavedStateHandle, model: CustomPlayableViewModel): RefillParams {
        return handle.get<RefillParams>(ARG_REFILL_PARAMS)!!.apply {
            // The flag is true only when the config holds more than one product.
            extras.putBoolean("FLAG_IS_FROM_MULTI_PRODUCT_CREATIVE", model.hasMultipleSegments)
        }
    }

    private fun readCampaignEvent(handle: SavedStateHandle): CampaignEvent {
        return CampaignEventUtils.getCampaignEvent(handle)!!
    }

    @Throws(JSONException::class)
    fun getProductInfo(productId: String): ProductInfo {
        return productsRepository.getProductInfo(productId)
    }

    /**
     * Every call creates a new LiveData over the repository stream for the in-app ids only.
     */
    fun getProductsInfoUpdateEvent(): LiveData<Map<String, ProductInfo>> {
        return productsRepository
            .observeProductInfo(inAppProducts)
            .toLiveData()
    }

    private fun checkRefillSupported(observer: DialogObserver): Boolean {
        // True when at most one dialog is open, which is expected to be this one.
        return observer.dialogsCount <= 1
    }

    fun collectInAppProductIds(model: CustomPlayableViewModel): List<String> {
        return model.config.products.mapNotNull { (it as? InAppProduct)?.id }
    }

    fun createSectionStateMap(model: CustomPlayableViewModel): Map<Int, Preference<Boolean>> {
        // Keys run 0 until products.size, one opened-flag preference per section; the index from
        // mapIndexed equals the value it maps.
        return model.config.products.indices
            .mapIndexed { index, _ ->
                index to model.generalPrefs.isPlayableSectionOpened(model.config.screenId, index)
            }
            .toMap()
    }

    private fun observeClicks() {
        // throttleFirst lets the first click through and drops any others within 700 ms, which
        // stops double taps from starting two purchases or videos. The subscription is disposed in
        // onStop and created again in each onStart.
        sectionClickEvents
            .throttleFirst(700L, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeBy { this.handleSectionClick(it) }
            .addTo(onStopDisposable)
    }

    private fun handleSectionClick(clickedSection: SectionInfo) {
        this.clickedSection = clickedSection
        // Products of any other type are ignored, but clickedSection has already been replaced.
        when (val product = clickedSection.product) {
            is InAppProduct -> {
                onPaidSectionClicked(clickedSection)
            }
            is RewardedProduct -> {
                onRewardSectionClicked(clickedSection)
            }
            is BonusProduct -> {
                onFreeSectionClicked(clickedSection)
            }
        }
    }

    fun onReadyForRefill() {
        bonusController.allowRefill()
    }

    override fun onStart() {
        super.onStart()
        observeClicks()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The loader stays up until onPageLoaded, onPageLoadFailed or the loader's own timeout
        // hides it.
        loaderManager.show()
        if (inAppProducts.isNotEmpty()) {
            billingManager.fetchAndUpdateProducts(inAppProducts, false)
        }
        // The filter compares against clickedSection at the moment each event is emitted, so only
        // purchases of the currently clicked product count.
        purchaseManager.inAppRewardEvents
            .filter { it.productId == clickedSection?.product?.id }
            .subscribeBy { handlePurchaseGranted(it) }
            .addTo(onClearedDisposable)
        // Only grants for the "playable" placement arrive here, matching the placement used in
        // VideoReward below.
        rewardedVideoManager.observeGrantedReward("playable")
            .subscribeBy { handleRewardWatched(it) }
            .addTo(onClearedDisposable)
        loaderManager.observeCanceledByTimeout()
            .subscribeBy { handleLoadTimeout() }
            .addTo(onClearedDisposable)
    }

    private fun onBonusGranted(sectionInfo: SectionInfo) {
        // The view shows the bonus and then calls onGrantedBonusShown, which is where the section
        // is actually marked opened.
        val event = BonusGrantedEvent(sectionInfo, isRefillSupported)
        bonusGrantedEvent.postValue(event)
    }

    fun onGrantedBonusShown(sectionInfo: SectionInfo) {
        onSectionsStateChange(sectionInfo)
    }

    private fun onFreeSectionClicked(sectionInfo: SectionInfo) {
        gandalfAnalytics.trackProductClick(campaign.type, sectionInfo.product.id)
        // Free sections grant immediately, with no purchase or video in between.
        bonusController.grantBonus(
            sectionInfo.product.bonus,
            BonusSource(BonusSource.PurchaseSourceType.FreePlayableSection),
            refillParams
        )
        onBonusGranted(sectionInfo)
    }

    private fun onPaidSectionClicked(sectionInfo: SectionInfo) {
        val inAppProduct = sectionInfo.product as? InAppProduct ?: return
        // Only starts the purchase flow; the grant comes back through inAppRewardEvents in
        // onViewCreated.
        gandalfManager.handleInAppProductClicked(
            campaign.type,
            inAppProduct,
            refillParams,
            BonusSource.PurchaseSourceType.InAppPlayable
        )
    }

    private fun onRewardSectionClicked(sectionInfo: SectionInfo) {
        val rewardedProduct = sectionInfo.product as? RewardedProduct ?: return
        if (rewardedProduct.id.isEmpty()) {
            // Without a product id the reward campaign is presented instead of requesting a video
            val videoReward = VideoReward("playable", rewardedProduct)
            val args = mutableMapOf<String, Any>()
            args["ARG_VIDEO_REWARD"] = videoReward
            viewModelScope.launch {
                // rewardPlacement is read inside the coroutine, just before presentCampaign.
                val event = rewardPlacement
                gandalfManager.presentCampaign(event, viewParams = args)
            }
            return
        }
        gandalfAnalytics.trackProductClick(campaign.type, sectionInfo.product.id)
        val videoReward = VideoReward("playable", rewardedProduct)
        // The video request completes asynchronously, and its result reaches handleRewardWatched
        // through observeGrantedReward.
        val source = RvSource(campaignEvent)
        rewardedVideoManager.requestVideo(
            RewardRequest(
                videoReward,
                source,
                campaign,
                refillParams,
                true
            )
        )
    }

    private fun onRewardWatched(section: SectionInfo, reward: VideoReward) {
        // The product is looked up again by index in the config instead of being taken from
        // section.product.
        val rewardedProduct = config.products[section.index] as? RewardedProduct ?: return
        val watchesCountKey = section.getKey(config.screenId)
        rewardsCountPrefs.incrementRewardWatchesCount(watchesCountKey)
        val watchesCount = rewardsCountPrefs.getRewardsWatchesCount(watchesCountKey)
        // Worked example with countToGetReward = 3: the first and second watches post 1 and 2 as
        // progress, and the third reaches 3, which grants the bonus.
        if (watchesCount < rewardedProduct.countToGetReward) {
            rewardClaimEvent.postValue(watchesCount)
        } else {
            val source = BonusSource.BonusRequest(
                BonusSource.PurchaseSourceType.RewardPlayable,
                reward.product.id,
                campaignEvent,
                campaign.name,
                campaign.type
            )
            bonusController.grantBonus(
                reward.product.bonus,
                source,
                refillParams
            )
            // Tells the video manager that the reward has been consumed, and only in the branch
            // where a bonus is granted.
            rewardedVideoManager.notifyRewardApplied()
            onBonusGranted(section)
        }
    }

    private fun onSectionsStateChange(sectionInfo: SectionInfo) {
        if (hasMultipleSegments) {
            analytics.trackPlayableSegmentOpen(sectionInfo.index, config.screenId)
        }
        // The section's flag is set before the scan below, so the section just shown always counts
        // as opened.
        sectionStateMap[sectionInfo.index]?.set(true)
        // Returns at the first unopened section. With three sections, opening 0 and 1 returns
        // early and opening 2 reaches the reset.
        for (preference in sectionStateMap.values) {
            if (!preference.get()) {
                return
            }
        }
        // Flags and counters are wiped before the offer is completed, so a later reopen of this
        // screen starts from zero.
        resetState()
        gandalfManager.completeOffer(campaign.name)
    }

    private fun handlePurchaseGranted(event: RewardedInAppEvent) {
        // The event's payload is not used beyond the filter; the credited section comes from
        // clickedSection, and nothing happens if no section was clicked.
        val clickedSection = clickedSection ?: return
        onBonusGranted(clickedSection)
    }

    private fun handleRewardWatched(grant: RewardedVideoGrant) {
        val clickedSection = clickedSection ?: return
        onRewardWatched(clickedSection, grant.reward)
    }

    private fun handleLoadTimeout() {
        Timber.w("Triple playable: canceled by timeout")
        closeAndShowError()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Drops any video request still pending, so a grant cannot arrive for a view that no
        // longer exists.
        rewardedVideoManager.cancelRequest()
    }

    override fun onExitComplete() {
        super.onExitComplete()
        // Refill is also allowed through onReadyForRefill; either call hands control to
        // bonusController.
        bonusController.allowRefill()
    }

    fun onPageLoaded() {
        Timber.d("Triple playable: onPageLoaded")
        loaderManager.hide()
    }

    fun onPageLoadFailed() {
        Timber.e("Triple playable: onPageLoadFailed")
        loaderManager.hide()
        closeAndShowError()
    }

    fun onSectionClicked(index: Int) {
        Timber.d("Triple playable: onSectionClicked() index=$index")
        // An index outside the products list throws here, before anything is emitted.
        val section = config.products[index]
        sectionClickEvents.onNext(SectionInfo(index, section))
    }

    private fun resetState() {
        // Only flags and watch counts are cleared; the stored offer start and end are kept.
        sectionStateMap.values.forEach { it.delete() }
        config.products
            .mapIndexed { index, product -> SectionInfo(index, product) }
            .filter { it.product is RewardedProduct }
            .forEach { rewardsCountPrefs.resetRewardsWatchesCount(it.getKey(config.screenId)) }
    }

    fun handleCloseClicked() {
        val offerId = campaign.name
        // gameMode is null unless the first product is an InAppProduct with a bonus.
        val gameMode = (config.products.firstOrNull() as? InAppProduct)?.bonus?.gameMode
        gandalfManager.handlePromoCreativeClosed(campaignEvent, offerId, gameMode)
        close()
    }

    /**
     * Works for any section type; sections that are not rewarded simply read whatever count is
     * stored under their key.
     */
    fun getRewardsWatchedCount(index: Int): Int {
        val section = config.products[index]
        val key = SectionInfo(index, section).getKey(config.screenId)
        return rewardsCountPrefs.getRewardsWatchesCount(key)
    }

    /**
     * The eight MAIN_LTO events map to the main playable-reward event, and any other event maps to
     * the TLE variant built from its tleType.
     */
    private val rewardPlacement: CampaignEvent
        get() = if (campaignEvent == CampaignEvent.MAIN_LTO_1 ||
            campaignEvent == CampaignEvent.MAIN_LTO_2 ||
            campaignEvent == CampaignEvent.MAIN_LTO_3 ||
            campaignEvent == CampaignEvent.MAIN_LTO_4 ||
            campaignEvent == CampaignEvent.MAIN_LTO_5 ||
            campaignEvent == CampaignEvent.MAIN_LTO_6 ||
            campaignEvent == CampaignEvent.MAIN_LTO_7 ||
            campaignEvent == CampaignEvent.MAIN_LTO_8
        ) {
            CampaignEvent.MAIN_TRIPLE_PLAYABLE_REWARD
        } else {
            CampaignEvent.TRIPLE_PLAYABLE_REWARD.forTle(campaignEvent.tleType)
        }

    companion object {
        const val ARG_REFILL_PARAMS = "ARG_REFILL_PARAMS"
    }
}
