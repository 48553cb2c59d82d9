/*
 * Drives the daily wheel dialog: it maps the wheel status from DailyWheelManager into a UI State
 * of wheel items, the next spin and rewarded-video progress, and handles spin taps for bonus,
 * in-app and rewarded-video products. A bonus product is granted and spun at once. An in-app or
 * rewarded product is stored in launchedSpin and spun later, when the purchase or reward flow
 * reports back. Each spin emits the item id on spinRequest and tells the manager through appScope.
 * The manager is kept active from construction until onCleared, and the rewarded-video observer
 * lives from onViewCreated to onViewDestroyed.
 */
package com.jalralix.threetiles.ixrerio.wheel.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DailyWheelDecorType
import com.jalralix.threetiles.dialogs.DecorType
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.BonusProduct
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.RewardedProduct
import app.analytics.AnalyticsTracker
import analytics.events.DailyWheelAction
import analytics.events.trackDailyWheel
import app.billing.model.Product2
import app.billing3.BillingManager
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.campaign.promo.TalvotixTracker
import app.theme.GameThemeHolder
import appscope.AppScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class DailyWheelViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager?,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val dailyWheelManager: DailyWheelManager,
    private val bonusController: ProductBonusController,
    private val billingManager: BillingManager,
    private val rewardedVideoManager: RewardedVideoManager,
    private val purchaseManager: InAppPurchaseManager,
    private val gandalfManager: GandalfManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val analytics: AnalyticsTracker,
    private val appScope: AppScope,
) : BaseDialogViewModel<Unit>(savedState, dialogBackgroundManager, gameThemeHolder, dialogManager, dialogObserver) {

    override val isChainSupported = true
    override val chainType: DecorType = DailyWheelDecorType

    /**
     * Id of the item last passed to spin; onSpinClicked ignores a tap whose next item has this id,
     * so a second tap before the status advances cannot spin twice.
     */
    private var lastSpinItemId: String? = null
    /**
     * Item waiting for a purchase or rewarded-video result; the result observers clear it before
     * spinning, so a repeated result event is ignored.
     */
    private var launchedSpin: State.Item? = null
    private var rvResultJob: Job? = null

    val allProducts: List<Product> by lazy { savedState.get<Any>("ARG_PRODUCTS") as List<Product> }
    val campaign: CampaignSnapshot by lazy { savedState.get<CampaignSnapshot>("ARG_CAMPAIGN")!! }
    val campaignEvent: CampaignEvent by lazy { savedState.getCampaignEvent()!! }
    var inAppProductsDetails: Map<String, Product2> = emptyMap()
        private set
    val isInAppProductsDetailsLoading = MutableStateFlow(false)
    /**
     * Item ids already reported as impressions, so each item is tracked once per ViewModel even
     * though createState runs on every status change.
     */
    private val trackedItemIds = mutableListOf<String>()

    /**
     * For example, a regular wheel, product "coins" and its second occurrence give "false
     * coins..2", so repeated products get distinct ids.
     */
    private fun createItemId(isGolden: Boolean, productId: String, productRepetitionNumber: Int): String =
        "$isGolden $productId..$productRepetitionNumber"

    /**
     * Returns null when there is no wheel or the chosen config is missing; a golden status falls
     * back to the regular wheel when no golden config exists.
     */
    private fun createState(dailyWheelStatus: DailyWheelManager.WheelStatus): State? {
        val wheel = dailyWheelStatus.wheel ?: return null
        val useGolden = dailyWheelStatus.isGolden && wheel.golden != null
        val wheelConfig = if (useGolden) wheel.golden else wheel.regular
        if (wheelConfig == null) return null

        val items = wheelConfig.visibleProductIds
            .mapIndexedNotNull { index, productId ->
                val product = allProducts.firstOrNull { it.id == productId } ?: return@mapIndexedNotNull null

                // Counts occurrences of productId up to and including index: for visible ids [A,
                // B, A], index 2 gives 2.
                val productRepetitionNumber = wheelConfig.visibleProductIds.asSequence().withIndex()
                    .count { (visibleIndex, id) ->
                        visibleIndex <= index && id == productId
                    }

                val itemId = createItemId(useGolden, productId, productRepetitionNumber)

                // Index of the spin holding the productRepetitionNumber-th occurrence of this product
                var remainingRepetitions = productRepetitionNumber
                // The decrement runs only on matching spins, so with spins [B, A, A] and
                // repetition 2 the first A leaves 1 and the second reaches 0, giving index 2; the
                // item is gained once the next spin index passes 2.
                val gainedIndex = wheelConfig
                    .spins
                    .indexOfFirst { it.productId == productId && --remainingRepetitions <= 0 }

                State.Item(
                    id = itemId,
                    product = product,
                    isGained = (gainedIndex != -1) && (gainedIndex < dailyWheelStatus.nextSpinIndexInCurrentWheel)
                )
            }

        val newItems = items.filter { it.id !in trackedItemIds }
        if (newItems.isNotEmpty()) {
            trackedItemIds.addAll(newItems.map { it.id })
            gandalfAnalytics.trackProductsImpression(campaign.type, newItems.map { it.product.id })
        }

        val nextSpinIndex = dailyWheelStatus.nextSpinIndexInCurrentWheel
        // The repetition number is counted over spins up to the next spin and then matched against
        // item ids built from visible ids, so the next item is null when the visible list holds
        // fewer occurrences of that product.
        val next = wheelConfig.spins.getOrNull(nextSpinIndex)?.let { nextSpin ->
            val productRepetitionNumber = wheelConfig.spins.asSequence().withIndex()
                .count { (spinIndex, spin) ->
                    spinIndex <= nextSpinIndex && spin.productId == nextSpin.productId
                }
            val itemId = createItemId(useGolden, nextSpin.productId, productRepetitionNumber)
            items.find { it.id == itemId }
        }

        val nextProduct = next?.product
        val watchedRvCount: Int
        val targetRvCount: Int
        if (nextProduct is RewardedProduct) {
            watchedRvCount = dailyWheelStatus.rvBalance?.watchedCount ?: 0
            // Stored progress counts only once a video was watched; otherwise the product's own
            // count is the target, e.g. watched 0 ignores any stored target and uses
            // countToGetReward.
            targetRvCount = if (watchedRvCount > 0) {
                dailyWheelStatus.rvBalance?.targetCount ?: nextProduct.countToGetReward
            } else {
                nextProduct.countToGetReward
            }
        } else {
            watchedRvCount = 0
            targetRvCount = 0
        }

        return State(
            items = items,
            isGolden = dailyWheelStatus.isGolden,
            nextSpinItem = next,
            nextSpinIndexInCurrentWheel = nextSpinIndex,
            nextSpinIndexInSet = dailyWheelStatus.nextSpinIndexInSet,
            watchedRvCount = watchedRvCount,
            targetRvCount = targetRvCount
        )
    }

    // Emits true once the wheel becomes inactive after having been active
    val isWheelComplete: StateFlow<Boolean> = dailyWheelManager.status
        .filterNotNull()
        .dropWhile { !it.isActive }
        .filter { !it.isActive }
        .map { true }
        .take(1)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * After completion every status maps to null and is filtered out, so state keeps its last
     * value instead of showing an inactive wheel.
     */
    val state: StateFlow<State?> = combine(dailyWheelManager.status, isWheelComplete) { status, isWheelComplete ->
            if (isWheelComplete) null else status
        }
        .filterNotNull()
        .filter { it.isActive }
        .map { createState(it) }
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val rvState = rewardedVideoManager.observeRequestStateFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * One slot with DROP_OLDEST makes tryEmit always succeed; with no replay, an id emitted while
     * nothing collects is not kept.
     */
    val spinRequest = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * keepActive(true) here is paired with keepActive(false) in onCleared.
     */
    init {
        dailyWheelManager.keepActive(true)
        observeInAppResult()
        loadInAppProductsDetails()
    }

    /**
     * Spins first, then grants the reward bonus tagged as a daily wheel reward with the campaign
     * data.
     */
    private fun handleGainedRvProduct(item: State.Item) {
        spin(item)
        bonusController.grantBonus(
            item.product.bonus,
            BonusSource.BonusRequest(
                source = BonusSource.PurchaseSourceType.DailyWheelReward,
                productId = item.product.id,
                event = campaignEvent,
                campaignName = campaign.name,
                campaignType = campaign.type
            )
        )
    }

    /**
     * Only purchase events for the launched product trigger a spin; a purchase of another product
     * leaves launchedSpin set.
     */
    private fun observeInAppResult() {
        purchaseManager
            .inAppRewardEventsFlow
            .filter { launchedSpin?.product?.id == it.productId }
            .onEach {
                val spinItem = launchedSpin ?: return@onEach
                launchedSpin = null
                spin(spinItem)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Listens only for rewards under REWARD_HANDLER_ID; the job is replaced in onViewCreated and
     * cancelled in onViewDestroyed.
     */
    private fun observeRvResult() {
        rvResultJob = rewardedVideoManager
            .observeGrantedRewardFlow(REWARD_HANDLER_ID)
            .onEach { result ->
                val spinItem = launchedSpin ?: return@onEach
                launchedSpin = null
                rewardedVideoManager.notifyRewardApplied()

                val product = result.reward.product
                // Progress is read from the current state plus this video: watched 2 of target 3
                // becomes 3 and the product is gained; watched 0 of 3 becomes 1 and the manager
                // records one more watch.
                val watchedRvCount = (state.value?.watchedRvCount ?: 0) + 1
                val targetRvCount = state.value?.targetRvCount ?: product.countToGetReward

                if (watchedRvCount >= targetRvCount) {
                    handleGainedRvProduct(spinItem)
                } else {
                    // Runs in appScope so recording the watch is not cancelled if the ViewModel is
                    // cleared right after.
                    appScope.launch {
                        dailyWheelManager.onRvWatched(product.countToGetReward)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * lastSpinItemId is set before emitting so taps during the animation are ignored; onSpinDone
     * runs in appScope so it is not cancelled with the ViewModel.
     */
    private fun spin(item: State.Item) {
        lastSpinItemId = item.id
        spinRequest.tryEmit(item.id)
        analytics.trackDailyWheel(DailyWheelAction.Spin)
        appScope.launch {
            dailyWheelManager.onSpinDone()
        }
    }

    /**
     * Skips the load while one is running or when no in-app products exist; on a failed load the
     * previous details map is kept and only the loading flag is reset.
     */
    fun loadInAppProductsDetails() {
        viewModelScope.launch {
            if (isInAppProductsDetailsLoading.value) return@launch

            val inAppProductsIds = allProducts.mapNotNull { (it as? InAppProduct)?.id }
            if (inAppProductsIds.isEmpty()) return@launch

            isInAppProductsDetailsLoading.emit(true)

            val details = billingManager.loadProductsResultAndSuspend(inAppProductsIds, false)

            if (details.isSuccess) {
                inAppProductsDetails = details.products?.associateBy { it.id } ?: emptyMap()
            }

            isInAppProductsDetailsLoading.emit(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        dailyWheelManager.keepActive(false)
    }

    override fun onCloseClicked() {
        analytics.trackDailyWheel(DailyWheelAction.Close)
        super.onCloseClicked()
    }

    override fun onExitComplete() {
        super.onExitComplete()
        gandalfManager.handlePromoCreativeClosed(campaignEvent, campaign.name, null)
    }

    /**
     * Does nothing without a state or next item, or when the next item was already spun and the
     * status has not advanced yet.
     */
    fun onSpinClicked() {
        val state = state.value ?: return
        val nextItem = state.nextSpinItem ?: return
        val product = nextItem.product

        if (lastSpinItemId == nextItem.id) return

        when (product) {
            is BonusProduct -> {
                gandalfAnalytics.trackProductClick(campaign.type, product.id)
                bonusController.grantBonus(
                    bonus = product.bonus,
                    bonusSource = BonusSource(BonusSource.PurchaseSourceType.DailyWheelBonus)
                )
                spin(nextItem)
            }
            is InAppProduct -> {
                // The spin happens in observeInAppResult once a reward event for this product
                // arrives.
                launchedSpin = nextItem
                gandalfManager.handleInAppProductClicked(
                    type = campaign.type,
                    product = product,
                    refillParams = RefillParams.noRefill(),
                    sourceType = BonusSource.PurchaseSourceType.DailyWheelInApp
                )
            }
            is RewardedProduct -> {
                // When enough videos are already counted, e.g. watched 3 of target 3, the product
                // is gained without showing another video.
                if (state.watchedRvCount >= state.targetRvCount) {
                    handleGainedRvProduct(nextItem)
                } else {
                    // The spin or progress update follows in observeRvResult when a reward for
                    // REWARD_HANDLER_ID is granted.
                    launchedSpin = nextItem
                    gandalfAnalytics.trackProductClick(campaign.type, product.id)
                    rewardedVideoManager.requestVideo(
                        RewardRequest(
                            reward = VideoReward(handlerId = REWARD_HANDLER_ID, product = product),
                            source = RvSource(event = campaignEvent),
                            campaign = campaign,
                            refillParams = RefillParams.noRefill()
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        observeRvResult()
    }

    /**
     * The pending video request is cancelled only when the next item is rewarded, and the reward
     * observer stops, so rewards granted after the view is gone are not handled here.
     */
    override fun onViewDestroyed() {
        super.onViewDestroyed()
        val product = state.value?.nextSpinItem?.product
        if (product is RewardedProduct) {
            rewardedVideoManager.cancelRequest()
        }
        rvResultJob?.cancel()
        rvResultJob = null
    }

    companion object {

        /**
         * Links each RewardRequest made here to the granted-reward flow observed in
         * observeRvResult.
         */
        private const val REWARD_HANDLER_ID = "daily wheel dialog"
    }

    /**
     * watchedRvCount and targetRvCount are both 0 unless the next item is a rewarded product.
     */
    data class State(
        val items: List<Item>,
        val isGolden: Boolean,
        val nextSpinItem: Item?,
        val nextSpinIndexInCurrentWheel: Int,
        val nextSpinIndexInSet: Int,
        val watchedRvCount: Int,
        val targetRvCount: Int
    ) {
        /**
         * isGained is true once the spin holding this occurrence lies before the next spin index.
         */
        data class Item(val id: String, val product: Product, val isGained: Boolean)
    }
}
