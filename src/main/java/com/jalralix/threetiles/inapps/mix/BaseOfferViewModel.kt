/*
 * Base view model for promo offer dialogs that show a list of in-app and rewarded-video products
 * read from the saved state. A purchase is started through the campaign manager, and the dialog
 * closes when a matching reward event arrives from the purchase manager. A rewarded product
 * requests a video, and a granted reward applies the product bonus and closes the dialog. Video
 * subscriptions follow the view: they start in onViewCreated and are cancelled and cleared in
 * onViewDestroyed. On exit it may chain into the next campaign event, posts a chain-closed event
 * and may allow refill.
 */
package com.jalralix.threetiles.inapps.mix

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.drarivo.ChainDialogClosed
import app.drarivo.DrariVoObserver
import app.campaign.promo.EventResult
import app.campaign.promo.TalvotixTracker
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoGrant
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.RobberyLooseState
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.ads.rewards.ErrorCode
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.DialogAction
import com.jalralix.threetiles.dialogs.chain
import com.jalralix.threetiles.dialogs.notChain
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.getCampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.BonusSource.BonusRequest
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@SuppressLint("CheckResult")
abstract class BaseOfferViewModel(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager?,
  gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val purchaseManager: InAppPurchaseManager,
    val gandalfManager: GandalfManager,
    private val gandalfAnalytics: TalvotixTracker,
    private val drariVoObserver: DrariVoObserver,
    val bonusController: ProductBonusController,
    val rewardedVideoManager: RewardedVideoManager
) : BaseDialogViewModel<Boolean>(savedState, dialogBackgroundManager, gameThemeHolder, dialogManager, dialogObserver) {
    /**
     * Read lazily on first access; the non-null assertion throws if the dialog was opened without
     * this argument, and the same holds for campaign and refillParams.
     */
    val products: List<Product> by lazy { savedState.get<List<Product>>(ARG_PRODUCTS)!! }
    val hasRvProduct: Boolean by lazy { products.any { it is RewardedProduct } }
    val hasInAppProduct: Boolean by lazy { products.any { it is InAppProduct } }
    val campaign: CampaignSnapshot by lazy { savedState.get<CampaignSnapshot>(ARG_CAMPAIGN)!! }
    /**
     * Nullable here, but requestRV asserts it is present, so rewarded products need a campaign
     * event in the saved state.
     */
    val campaignEvent: CampaignEvent? by lazy { savedState.getCampaignEvent() }
    val refillParams: RefillParams by lazy { savedState.get<RefillParams>(ARG_REFILL_PARAMS)!! }
    val viewParams: Map<String, Any>? by lazy { savedState.get<HashMap<String, Any>>(ARG_VIEW_PARAMS) }

    /**
     * Set only when a click actually issues a video request, not on clicks ignored because a
     * request is already running.
     */
    var lastClickedRvProduct: Product? = null
        private set
    /**
     * Set by either reward path before closing; onExitComplete uses its non-null value to report
     * that something was received.
     */
    var receivedProduct: Product? = null
        private set

    val videoState = MutableLiveData(RobberyLooseState(ErrorCode.Idle))
    /**
     * Collection starts at once in viewModelScope with Idle as its initial value, so the flow has
     * a value before any view observes it.
     */
    val videoStateFlow: StateFlow<RobberyLooseState> = videoState.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, RobberyLooseState(ErrorCode.Idle))
    /**
     * Kept apart from onClearedDisposable so video subscriptions can be cleared on each view
     * destruction and created again with the next view.
     */
    private val rvDisposable = CompositeDisposable()

    override val isPromoDialog: Boolean = true

    override val isChainSupported: Boolean = true

    override val chainBonus: ProductBonus?
        get() = products.firstOrNull()?.bonus

    init {
        // Only events for products in this dialog count, and take(1) makes the first match close
        // the dialog once; the subscription lasts until the view model is cleared.
        purchaseManager
            .inAppRewardEvents
            .filter { event -> products.any { it.id == event.productId } }
            .take(1)
            .subscribe { inAppResult ->
                receivedProduct = products.firstOrNull { it.id == inAppResult.productId }
                closeWithResult(true)
            }
            .addTo(onClearedDisposable)
    }

    // rv handling
    private fun observeVideoState() {
        // Only grants for this handler id arrive here. The manager is told the reward was applied
        // before the bonus is granted and the dialog closes with a positive result.
        rewardedVideoManager
            .observeGrantedReward(handlerId = REWARD_HANDLER_ID)
            .subscribeBy(onNext = {
                rewardedVideoManager.notifyRewardApplied()
                grantRvProduct(it)
                receivedProduct = it.reward.product
                closeWithResult(true)
            }).addTo(rvDisposable)

        // Every request state is pushed into videoState, which gates further rewarded clicks in
        // onProductClicked.
        rewardedVideoManager
            .observeRequestState()
            .subscribeBy(onNext = { videoState.value = it })
            .addTo(rvDisposable)
    }

    private fun requestRV(product: RewardedProduct) {
        val reward = VideoReward(handlerId = REWARD_HANDLER_ID, product = product)

        val rvRequest = RewardRequest(
            reward = reward,
            source = RvSource(savedState.getCampaignEvent()!!),
            campaign = campaign,
            refillParams = refillParams
        )

        rewardedVideoManager.requestVideo(rvRequest)
    }

    fun cancelRvRequest() {
        if (hasRvProduct) {
            rewardedVideoManager.cancelRequest()
        }
    }

    /**
     * The analytics name and type come from the grant's own campaign params rather than from this
     * dialog's campaign.
     */
    open fun grantRvProduct(rvResult: RewardedVideoGrant) {
        val product = rvResult.reward.product
        bonusController.grantBonus(
            bonus = product.bonus,
            bonusSource = BonusRequest(
                source = BonusSource.PurchaseSourceType.RewardRegular,
                productId = product.id,
                campaignEvent,
                rvResult.rvParams.campaign.name,
                rvResult.rvParams.campaign.type
            ),
            refillParams = refillParams
        )
    }

    override fun onExitComplete() {
        if (isChainSupported) {
            // A null exitAction counts as no chain.
            val hasChain = exitAction?.isChain() == true
            drariVoObserver.postEvent(ChainDialogClosed(receivedProduct != null, hasChain))
        }

        // The refill check runs after the chain event is posted and before the base exit logic.
        if (shouldAllowRefillOnExit()) {
            bonusController.allowRefill()
        }

        super.onExitComplete()
    }

    fun onProductClicked(product: Product) {

        when (product) {
            is InAppProduct -> gandalfManager.handleInAppProductClicked(campaign.type, product, refillParams)
            is RewardedProduct -> {
                // A new request is only made when no request is in progress, so repeated taps
                // during loading or playback are ignored; a null state is not in the list and is
                // ignored too.
                if (videoState.value?.code in listOf(ErrorCode.Idle, ErrorCode.Error, ErrorCode.Canceled, ErrorCode.Complete)) {
                    gandalfAnalytics.trackProductClick(campaign.type, product.id)
                    lastClickedRvProduct = product
                    requestRV(product)
                }
            }
        }
    }

    /**
     * Subclasses return the campaign event to show after this dialog; null ends the chain.
     */
    open fun handleNextChainEvent(): EventResult? {
        return null
    }

    open fun shouldAllowRefillOnExit(): Boolean {
        // Refill is allowed unless the exit leads into another chained dialog; for example, a null
        // exitAction gives true.
        return exitAction?.isChain() != true
    }

    fun onRetryRvBtnClicked() {
        rewardedVideoManager.retryRequest()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        observeVideoState()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        cancelRvRequest()
        rvDisposable.clear()
    }

    /**
     * The next event's own chain support decides whether it is wrapped as chain or notChain;
     * either way it is presented through the campaign manager.
     */
    override fun prepareExitAction(): DialogAction? {

        if (isChainSupported) {
            val nextEvent = handleNextChainEvent()
            if (nextEvent != null) {
                if (nextEvent.isChainSupported) {
                    return chain { gandalfManager.presentCampaign(nextEvent) }
                } else {
                    return notChain { gandalfManager.presentCampaign(nextEvent) }
                }
            }
        }

        return null
    }

    companion object {
        /**
         * Used both when requesting videos and when observing grants, so only rewards requested by
         * this dialog are handled here.
         */
        private const val REWARD_HANDLER_ID: String = "offer dialog"

        const val ARG_PRODUCTS = "ARG_PRODUCTS"
        const val ARG_CAMPAIGN = "ARG_CAMPAIGN"
        const val ARG_PRODUCT_ID = "ARG_PRODUCT_ID"
        const val ARG_LIMIT_TYPE = "ARG_LIMIT_TYPE"
        const val ARG_REFILL_PARAMS = "ARG_REFILL_PARAMS"
        const val ARG_VIEW_PARAMS = "ARG_VIEW_PARAMS"
        const val ARG_RV_LIMIT = "ARG_RV_LIMIT"
    }
}
