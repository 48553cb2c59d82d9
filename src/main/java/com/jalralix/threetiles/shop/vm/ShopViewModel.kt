/*
 * Builds and drives the shop screen, turning a promo campaign and its store prices into a list of
 * offer items and handling clicks on them. fetchShopData picks a campaign, loads prices for its
 * in-app products and puts the result in campaignData. observeShopItems combines that with saved
 * rewarded-video watch counters and the video loading state to rebuild State. A click either hands
 * an in-app product to gandalfManager or requests a rewarded video, whose granted reward advances
 * a per-product counter before any bonus is given. A BehaviorSubject, switched by screen
 * visibility and user actions, starts and stops a five-second auto-scroll timer for the top
 * carousel.
 */
package com.jalralix.threetiles.shop.vm

import app.analytics.AnalyticsTracker
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import appscope.AppScope
import app.billing3.BillingManager
import game.boosters.FiniteType
import app.campaign.promo.TalvotixTracker
import app.campaign.promo.toProduct
import app.campaign.promo.trackImpression
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler.ResumptionHandlerFactory
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.BonusSource.BonusRequest
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.inapps.triple.tripleBoostersIcon
import com.jalralix.threetiles.menu.vm.MenuSectionViewModel
import com.jalralix.threetiles.shop.view.AmountBonusItem
import com.jalralix.threetiles.shop.view.BaseItem
import com.jalralix.threetiles.shop.view.BgResourceItem
import com.jalralix.threetiles.shop.view.CarouselItem
import com.jalralix.threetiles.shop.view.TitledProductItem
import com.jalralix.threetiles.shop.view.TopCarouselList
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CampaignInAppProduct
import com.talvotix.sdk.model.CampaignProduct
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.ICampaignWithProducts
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import analytics.events.BigOfferBottomEvent
import analytics.events.BigOfferTopEvent
import analytics.events.NoAdsOfferEvent
import analytics.events.ScreenType
import analytics.events.SingleOfferEvent
import analytics.events.trackMenuScreenAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.navigation.AppRouter
import app.optional.Optional
import app.optional.asOptional
import app.purchase.RefillHost
import app.ads.rewards.ErrorCode
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.LoadError
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.shop.ShopBadgeState
import app.shop.ShopCampaignState
import app.shop.ShopDataRepository
import app.shop.ShopOpenSource
import app.ixnodor.getAsSnapshot
import app.billing.model.Product2
import tile.master.connect.matching.game.R
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The shop is either embedded in the menu or opened on its own. shopOpenSource tells the two apart
 * and changes what happens after a reward and which refill hosts are offered.
 */
class ShopViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gandalfManager: GandalfManager,
    private val billingManager: BillingManager,
    private val purchaseManager: InAppPurchaseManager,
    private val analytics: AnalyticsTracker,
    private val gandalfAnalytics: TalvotixTracker,
    private val shopBadgeHelper: ShopBadgeState,
    private val shopCampaignHolder: ShopCampaignState,
    private val router: AppRouter,
    private val shopDataRepository: ShopDataRepository,
    private val rewardedVideoManager: RewardedVideoManager,
    private val appScope: AppScope,
    private val bonusController: ProductBonusController,
    appResumptionHandlerFactory: ResumptionHandlerFactory
) : MenuSectionViewModel(appResumptionHandlerFactory.create("SHOP")) {

    companion object {
        /**
         * Tags every rewarded-video request from this screen, so video state, errors and rewards
         * from other screens can be filtered out.
         */
        private const val REWARD_HANDLER_ID = "shop"
    }

    /**
     * Falls back to SHOP_OPEN when the saved state carries no campaign event. The same event asks
     * for a campaign, tags video requests and is sent with granted bonuses.
     */
    private val shopEvent = savedStateHandle.getCampaignEvent() ?: CampaignEvent.SHOP_OPEN
    /**
     * May be null. Any value other than MENU, null included, counts as a separate shop in
     * isSeparateShop.
     */
    val shopOpenSource: ShopOpenSource? = savedStateHandle["open source"]

    /**
     * Holds three states. Null means nothing is loaded yet, so the item flow waits. An empty
     * Optional means loading ended without a supported campaign, which shows an empty list. A
     * filled Optional holds the data to render.
     */
    private val campaignData = MutableStateFlow<Optional<CampaignData>?>(null)
    /**
     * Remembered so the loading spinner lands on the product that asked for the video. It stays
     * set after the request ends.
     */
    private var lastClickedRvProduct: RewardedProduct? = null

    /**
     * Collected eagerly from creation. It stays null until the first campaign load emits, which
     * the rewarded-click guard relies on.
     */
    val state: StateFlow<State?> = observeShopItems()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val autoScrollEvent = SingleLiveEvent<Unit?>()
    private var autoScrollDisposable: Disposable? = null
    private val enableAutoScrollSubject = BehaviorSubject.createDefault(false)
    /**
     * One shared formatter whose currency is reassigned before each format call in priceText.
     */
    private val priceFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.US).apply {
            maximumFractionDigits = 2
        }
    }

    /**
     * Only failures of requests made by this screen reach here. An error whose extra is not
     * a LoadError is emitted as null.
     */
    val rvError: SharedFlow<LoadError?> = rewardedVideoManager
        .observeRequestStateFlow()
        .filter { grant -> grant.rvParams?.reward?.handlerId == REWARD_HANDLER_ID }
        .filter { grant -> grant.code == ErrorCode.Error }
        .map { grant -> grant.extra as? LoadError }
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * Runs before the screen is shown. A separate shop starts loading now, and onStartedAndShown
     * loads again later, so campaignData may emit more than once.
     */
    init {
        Timber.d("Shop open source - $shopOpenSource")

        if (isSeparateShop()) {
            fetchShopData()
        }

        observeInAppRewardEvents()
        observeRvReward()
        handleAutoScroll()
        // Clears the shop badge as soon as the shop is created, whether or not anything is bought.
        shopBadgeHelper.hideShopBadge()
    }

    private fun observeShopItems(): Flow<State> {
        // True only while a video is loading and the manager's current request belongs to this
        // screen. A load started elsewhere never shows a spinner here.
        val isRvLoadingFlow = rewardedVideoManager
            .observeRequestStateFlow()
            .map { grant ->
                grant.code == ErrorCode.Loading &&
                    rewardedVideoManager.getCurrentRvParams()?.reward?.handlerId == REWARD_HANDLER_ID
            }
            .onStart { emit(false) }
            .distinctUntilChanged()

        return combine(
            // we need to wait until data is available before continuing
            campaignData.filterNotNull(),
            shopDataRepository.observeWatchedRvCounters().distinctUntilChanged(),
            isRvLoadingFlow
        ) { campaign, watchedRvCounters, isRvLoading ->

            if (campaign.value == null) return@combine State(emptyList())

            val (shopCampaign, campaignProducts, billingProducts) = campaign.value
            // Reads the field at combine time. requestRv sets it before requesting, so it is
            // already in place when the Loading state arrives.
            val rvLoadingProductId = if (isRvLoading) lastClickedRvProduct?.id else null

            val listItems = mutableListOf<BaseItem>()
            val carouselItems = mutableListOf<CarouselItem>()
            val bottomProductItem = mutableListOf<TitledProductItem>()
            val singleOfferItems = mutableListOf<BaseItem>()

            // Products that toProduct cannot convert are skipped. The index i still counts them,
            // so later items keep their position in the campaign.
            campaignProducts.forEachIndexed { i, campaignProduct ->
                val product =
                    campaignProduct.toProduct(GameMode.Core) ?: return@forEachIndexed
                val billingProduct = billingProducts.find { billingProduct ->
                    billingProduct.id == campaignProduct.productId
                }

                // Counters are kept only for rewarded products and keyed by campaign name plus
                // product id. A missing key reads as zero watched videos.
                val watchedRvCount = if (product is RewardedProduct) {
                    watchedRvCounters[watchedRvKey(
                        product.id, shopCampaign.name
                    )] ?: 0
                } else {
                    0
                }

                val rvLoading = isRvLoading && rvLoadingProductId == product.id

                // The offerType context value sorts each product into a group. A missing or
                // unknown offerType leaves the product out of the list.
                when (campaignProduct.productContext["offerType"] as String?) {
                    "offerTop" -> createTopBottomOffer<CarouselItem>(
                        i,
                        campaignProduct,
                        product,
                        shopCampaign.type,
                        billingProduct,
                        watchedRvCount,
                        rvLoading
                    )?.let { carouselItems += it }
                    "offerBottom" -> createTopBottomOffer<TitledProductItem>(
                        i,
                        campaignProduct,
                        product,
                        shopCampaign.type,
                        billingProduct,
                        watchedRvCount,
                        rvLoading
                    )?.let { bottomProductItem.add(it) }
                    "offerSingle" -> singleOfferItems += createSingleOfferListItem(
                        shopCampaign,
                        campaignProduct,
                        product,
                        billingProduct,
                        i,
                        watchedRvCount,
                        rvLoading
                    )
                }
            }

            // Final order is one carousel row, if any top offers exist, then bottom offers, then
            // single offers. Each group keeps campaign order.
            if (carouselItems.isNotEmpty()) {
                listItems += TopCarouselList(carouselItems)
            }
            listItems += bottomProductItem
            listItems += singleOfferItems

            return@combine State(listItems)
        }
    }

    // Builds a top (carousel) or bottom offer item, depending on the requested item type
    private inline fun <reified T : BaseItem> createTopBottomOffer(
        order: Int,
        campaignProduct: CampaignProduct,
        product: Product,
        campaignType: CampaignType,
        billingProduct: Product2?,
        watchedRvCount: Int,
        isRvLoading: Boolean,
    ): T? {
        // Dots in the key are turned into underscores, so "a.b.c" becomes "a_b_c". A missing or
        // non-string key gives null.
        val titleTextKey =
            (campaignProduct.productContext["titleTextKey"] as? String)
                ?.replace(".", "_")
        val badge = getBadgeText(campaignProduct.productContext)
        // The reified type picks the item class. Any other T returns null, and the caller then
        // adds nothing. order is the index in the full campaign list, so the first carousel item
        // may have order 3.
        return when (T::class.java) {
            CarouselItem::class.java -> CarouselItem(
                order,
                titleTextKey,
                product,
                badge,
                campaignType,
                billingProduct?.priceText(),
                watchedRvCount,
                isRvLoading
            ) as T
            TitledProductItem::class.java -> TitledProductItem(
                order,
                titleTextKey,
                product,
                badge,
                campaignType,
                billingProduct?.priceText(),
                watchedRvCount,
                isRvLoading
            ) as T
            else -> null
        }
    }

    /**
     * distinctUntilChanged stops repeated true values from starting a second timer. Only a real
     * change from off to on or on to off reaches start or stop.
     */
    private fun handleAutoScroll() {
        enableAutoScrollSubject
            .distinctUntilChanged()
            .subscribe { isAutoScrollEnabled ->
                if (isAutoScrollEnabled) {
                    startAutoScroll()
                } else {
                    stopAutoScroll()
                }
            }
            .addTo(onClearedDisposable)
    }

    private fun isSeparateShop(): Boolean {
        return shopOpenSource != ShopOpenSource.MENU
    }

    private fun observeInAppRewardEvents() {
        // The 300 ms delay runs before the result moves to the main thread. After that, a separate
        // shop closes and the menu shop reloads.
        purchaseManager.inAppRewardEvents
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(mainThread())
            .subscribeBy(
                onNext = { type ->
                    onProductObtained()
                }
            )
            .addTo(onClearedDisposable)
    }

    private fun observeRvReward() {
        with(rewardedVideoManager) {
            // Only rewards whose handler id is "shop" arrive here. Each one is handled in
            // appScope, not viewModelScope, and the collector waits for the result.
            observeGrantedRewardFlow(REWARD_HANDLER_ID).onEach { rvResult ->
                val isBonusApplied = appScope.async {
                    notifyRewardApplied()

                    var addBonus = true

                    val product = rvResult.reward.product

                    // Products needing several views keep a counter. With countToGetReward 3 and a
                    // stored 0, 0+1 is less than 3, so the count rises to 1 and no bonus is given.
                    // With a stored 2, 2+1 reaches 3, so the counter resets and the bonus is
                    // granted.
                    if (product.countToGetReward > 1) {
                        val key = watchedRvKey(product.id, rvResult.rvParams.campaign.name)
                        val rvWatchedCount = shopDataRepository.getWatchedRvCounter(key)
                        if (rvWatchedCount + 1 >= product.countToGetReward) {
                            shopDataRepository.resetWatchedRvCounter(key)
                        } else {
                            shopDataRepository.incrementWatchedRvCounter(key)
                            addBonus = false
                        }
                    }

                    // A product with countToGetReward of 1 or less skips the counter and always
                    // grants its bonus.
                    if (addBonus) {
                        bonusController.grantBonus(
                            product.bonus,
                            BonusRequest(
                                BonusSource.PurchaseSourceType.RewardRegular,
                                product.id,
                                shopEvent,
                                rvResult.rvParams.campaign.name,
                                rvResult.rvParams.campaign.type
                            ),
                            createRefillParams()
                        )
                    }

                    return@async addBonus
                }

                // A view that only advanced the counter does not close or reload the shop. The
                // watched-counter flow still redraws the item with the new count.
                if (isBonusApplied.await()) {
                    onProductObtained()
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Shared by in-app rewards and completed rewarded videos. A standalone shop leaves, while the
     * menu-embedded shop refreshes its offers in place.
     */
    private fun onProductObtained() {
        if (isSeparateShop()) {
            router.exit()
        } else {
            fetchShopData()
        }
    }

    private fun createSingleOfferListItem(
        shopCampaign: Campaign,
        campaignProduct: CampaignProduct,
        product: Product,
        billingProduct: Product2?,
        i: Int,
        watchedRvCount: Int,
        rvLoading: Boolean,
    ): BaseItem {
        // Products whose bonus includes no-ads get the plain background item. All others show a
        // booster amount, a subtitle and a badge.
        val isCoinsBank = product.bonus.hasNoAds

        // A missing flag, or one that is not a Boolean, counts as uncolored.
        val isColored: Boolean = campaignProduct.productContext["isColored"] as? Boolean ?: false

        val icon: Int? = shopBgColorResId(product, isColored)

        val priceText = billingProduct?.priceText()

        return if (isCoinsBank) {
            BgResourceItem(
                i,
                icon,
                product,
                shopCampaign.type,
                priceText,
                watchedRvCount,
                rvLoading
            )
        } else {
            val bonusAmount = SingleOfferAmount(
                product.bonus.commonFiniteBoostersAmount,
                amountTextColorResId(product, isColored)
            )

            val bonusSubtitle = SingleOfferBonus(
                product.bonus.commonFiniteBoostersAmount,
                R.color.old_lace,
                bonusTextResId(product)
            )

            AmountBonusItem(
                i,
                product.tripleBoostersIcon(),
                icon,
                bonusAmount,
                bonusSubtitle,
                getBadgeText(campaignProduct.productContext),
                shopCampaign.type,
                product,
                priceText,
                watchedRvCount,
                rvLoading,
                adColorResId(product, isColored)
            )
        }
    }

    private fun fetchShopData() {
        viewModelScope.launch {
            // A campaign from shopCampaignHolder comes first. Only if it has none is
            // gandalfManager asked to handle the shop event.
            val campaign: Campaign? = shopCampaignHolder
                .getCampaignAndReset()
                ?: gandalfManager
                    .handleEvent(shopEvent)
                    ?.campaign

            // Only in-app, mixed and rewarded-video campaigns yield data. Any other type, or no
            // campaign at all, gives null, which is then emitted as an empty Optional.
            val campaignData: CampaignData? = when (campaign) {
                is InAppCampaign,
                is MixedCampaign,
                is RewardedVideoCampaign -> {
                    val products = (campaign as ICampaignWithProducts).products
                    // Store prices are requested only for in-app products. A campaign made only of
                    // rewarded products skips the billing call and has no prices.
                    val productIds = products
                        .filterIsInstance<CampaignInAppProduct>()
                        .map { it.productId }

                    CampaignData(
                        shopCampaign = campaign,
                        campaignProducts = products,
                        billingProducts = when {
                            productIds.isNotEmpty() -> billingManager.loadProductsAndSuspend(
                                productIds, false
                            )
                            else -> emptyList()
                        }
                    )
                }
                else -> null
            }

            // Emitting ends the wait in observeShopItems. The impression is tracked afterwards,
            // even when no campaign was found.
            this@ShopViewModel.campaignData.emit(campaignData.asOptional())
            gandalfAnalytics.trackImpression(campaign)
        }
    }

    private fun requestRv(product: RewardedProduct) {
        // Returns without doing anything until a campaign has loaded, or when getAsSnapshot yields
        // null for it.
        val (campaign) = campaignData.value?.value
            ?: return

        val campaignSnapshot = campaign.getAsSnapshot() ?: return

        // Set before the request so the Loading state it causes is shown on this product.
        lastClickedRvProduct = product

        val rewardRequest = RewardRequest(
            VideoReward(REWARD_HANDLER_ID, product),
            RvSource(shopEvent),
            campaignSnapshot,
            createRefillParams(),
        )

        rewardedVideoManager.requestVideo(rewardRequest)
    }

    private fun retryRv() {
        val product = lastClickedRvProduct ?: return
        requestRv(product)
    }

    private fun startAutoScroll() {
        // Sends an auto-scroll event every 5 seconds on the main thread. The disposable is kept so
        // stopAutoScroll can end this timer while the screen is still alive.
        autoScrollDisposable = Observable
            .interval(5, TimeUnit.SECONDS)
            .observeOn(mainThread())
            .subscribe {
                autoScrollEvent.call()
            }
            .addTo(onClearedDisposable)
    }

    private fun stopAutoScroll() {
        autoScrollDisposable?.dispose()
        autoScrollDisposable = null
    }

    private fun createRefillParams(): RefillParams {
        // MENU maps to Main and GAME to Game. Any other source, null included, gives no supported
        // hosts.
        val refillHosts = when (shopOpenSource) {
            ShopOpenSource.MENU -> listOf(RefillHost.Main)
            ShopOpenSource.GAME -> listOf(RefillHost.Game)
            else -> emptyList()
        }

        return RefillParams(supportedHosts = refillHosts)
    }

    private fun Product2.priceText(): String {
        // Invalid or unknown currency codes throw. The error is logged and the default locale's
        // currency is used instead.
        priceFormat.currency = try {
            Currency.getInstance(currency)
        } catch (e: Exception) {
            Timber.e(e)
            Currency.getInstance(Locale.getDefault())
        }

        // Formatting uses US conventions with at most two decimals. A EUR price of 4.99 shows as
        // "€4.99".
        return priceFormat.format(priceAsDouble)
    }

    @DrawableRes
    private fun shopBgColorResId(product: Product, isColored: Boolean): Int? {
        // Uncolored items always use the black background. Colored ones take a color per booster
        // type, and unlisted types fall back to black.
        if (!isColored) {
            return R.drawable.bg_shop_item_black
        }

        return when (product.bonus.finiteType) {
            FiniteType.Shuffle -> R.drawable.bg_shop_item_green
            FiniteType.UNDOS -> R.drawable.bg_shop_item_orange
            FiniteType.Hint -> R.drawable.bg_shop_item_blue
            FiniteType.ExtraCell -> R.drawable.bg_shop_item_red
            FiniteType.NoAds -> R.drawable.bg_shop_item_orange
            FiniteType.Revive -> R.drawable.bg_shop_item_red
            else -> R.drawable.bg_shop_item_black
        }
    }
    private fun adColorResId(product: Product, isColored: Boolean): Int? {
        // Uncolored items use taupe gray. Colored ones pick an accent by booster type, and other
        // types fall back to taupe gray.
        if (!isColored) {
            return R.color.taupe_gray
        }

        return when (product.bonus.finiteType) {
            FiniteType.Shuffle -> R.color.green_envy
            FiniteType.UNDOS -> R.color.cheddar
            FiniteType.Hint -> R.color.andrea_blue
            FiniteType.ExtraCell -> R.color.watermelon
            FiniteType.NoAds -> R.color.cheddar
            else -> R.color.taupe_gray
        }
    }

    @ColorRes
    private fun amountTextColorResId(product: Product, isColored: Boolean): Int {
        // This is the reverse of the background rule. On a colored background the amount is white,
        // while on the black background it takes the booster's accent color.
        if (isColored) {
            return R.color.white
        }

        return when (product.bonus.finiteType) {
            FiniteType.Shuffle -> R.color.pear
            FiniteType.UNDOS -> R.color.saffron
            FiniteType.Hint -> R.color.blue
            FiniteType.ExtraCell -> R.color.pastel_red
            FiniteType.NoAds -> R.color.saffron
            else -> R.color.white
        }
    }

    @PluralsRes
    private fun bonusTextResId(product: Product): Int {
        // Checks run in this order, and the first booster found wins. A bonus with both UNDO and
        // HINT gets the undo text. A bonus with none of the four gets the add-cell text.
        return when {
            product.bonus.hasFiniteBooster(BoosterType.UNDO) -> {
                R.plurals.tiles_booster_undo
            }
            product.bonus.hasFiniteBooster(BoosterType.HINT) -> {
                R.plurals.tiles_booster_hint
            }
            product.bonus.hasFiniteBooster(BoosterType.SHUFFLE) -> {
                R.plurals.tiles_booster_shuffle
            }
            product.bonus.hasFiniteBooster(BoosterType.REVIVE) -> {
                R.plurals.tiles_booster_revive
            }
            else -> {
                R.plurals.tiles_shop_offer_addcell
            }
        }
    }

    private fun getBadgeText(context: Map<String, Any?>): String? {
        val badge = context["shopBadge"]

        // Strings are shown as they are. Numbers become a truncated percentage, so 25.7 shows as
        // "25%". Any other value, or none, shows no badge.
        return when (badge) {
            is String -> badge
            is Number -> "${badge.toInt()}%"
            else -> null
        }
    }

    private fun watchedRvKey(
        productId: String,
        campaignName: String,
    ): String {

        // Joins the two parts with an underscore. Campaign "spring" and product "rv1" give
        // "spring_rv1". The same key is used when reading counters for display and when updating
        // them after a reward.
        return campaignName + "_" + productId
    }

    fun carouselItemShown(carouselItem: CarouselItem, isManually: Boolean) {
        // A manual swipe turns auto-scroll off. It is only turned back on by the next
        // onStartedAndShown.
        if (isManually) {
            enableAutoScrollSubject.onNext(false)
        }
    }

    override fun onStartedAndShown() {
        super.onStartedAndShown()

        // Reloads each time the screen becomes visible, so the menu-embedded shop gets fresh
        // offers. Auto-scroll is then switched on.
        fetchShopData()
        enableAutoScrollSubject.onNext(true)
    }

    override fun onStoppedOrHidden() {
        super.onStoppedOrHidden()
        enableAutoScrollSubject.onNext(false)
    }

    fun shopListItemClicked(shopItem: BaseItem) {
        val isClickedOnOnCarouselItem = shopItem is CarouselItem
        // Clicking a carousel item stops auto-scroll, just as a manual swipe does.
        if (isClickedOnOnCarouselItem) {
            enableAutoScrollSubject.onNext(false)
        }

        // Item types without an analytics event return here, before any purchase or video request.
        analytics.trackMenuScreenAction(
            ScreenType.Shop,
            when (shopItem) {
                is CarouselItem -> BigOfferTopEvent(shopItem.order)
                is TitledProductItem -> BigOfferBottomEvent
                is BgResourceItem -> NoAdsOfferEvent
                is AmountBonusItem -> SingleOfferEvent
                else -> return
            }
        )

        val shopSection: BaseItem = shopItem
        val campaignType = when (shopSection) {
            is TitledProductItem -> shopSection.campaignType
            is BgResourceItem -> shopSection.campaignType
            is AmountBonusItem -> shopSection.campaignType
            is CarouselItem -> shopSection.campaignType
            else -> return
        }
        val shopProduct: Product = shopSection.product

        when (shopProduct) {
            is InAppProduct -> {
                val currentRvParams = rewardedVideoManager.getCurrentRvParams()
                val isCurrentRv = currentRvParams?.reward?.handlerId == REWARD_HANDLER_ID

                // A pending shop video request is cancelled before the in-app purchase flow
                // starts. Video requests from other screens are left alone.
                if (isCurrentRv) {
                    rewardedVideoManager.cancelRequest()
                }

                gandalfManager.handleInAppProductClicked(
                    campaignType,
                    shopProduct,
                    createRefillParams()
                )
            }
            is RewardedProduct -> {
                // Ignores the click while this item or any other item is loading a video. It is
                // also ignored while state is still null, since the comparison with false then
                // fails.
                if (shopSection.isRvLoading || state.value?.shopItems?.any { it.isRvLoading } != false) {
                    return
                }
                gandalfAnalytics.trackProductClick(campaignType, shopProduct.id)
                requestRv(shopProduct)
            }
        }
    }

    /**
     * Everything observeShopItems needs from one load. billingProducts is matched to campaign
     * products by id, and a product without a match shows no price.
     */
    data class CampaignData(
        val shopCampaign: Campaign,
        val campaignProducts: List<CampaignProduct>,
        val billingProducts: List<Product2>
    )

    /**
     * The full ordered list for the screen. An empty list means no supported campaign was found.
     */
    data class State(val shopItems: List<BaseItem>)

    /**
     * The booster amount shown on a single-offer item, with its text color.
     */
    data class SingleOfferAmount(
        val amount: Int,
        @param:ColorRes val colorResId: Int
    )

    /**
     * The subtitle data for a single-offer item. The same amount picks the plural form of
     * textResId.
     */
    data class SingleOfferBonus(
        val amount: Int,
        @param:ColorRes val colorResId: Int,
        @param:PluralsRes val textResId: Int
    )

}
