/*
 * Backs a dialog that grants a product bonus for watching a rewarded video. Product, refill params
 * and campaign type come lazily from saved state. Start and retry send a request targeted at
 * "dialog" to the rewarded video manager, and the handler given for "dialog" rewards calls
 * onRewardGranted. That method grants the bonus and closes with true. The manager's video states
 * are copied into videoState, and observation starts in onViewCreated and is torn down in
 * onViewDestroyed.
 */
package com.jalralix.threetiles.ads.rewards.base

import analytics.CampaignAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.inapps.ProductBonusController
import bonus.BonusSource
import campaign.readCampaignEvent
import com.talvotix.sdk.model.CampaignType
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import dialog.DialogObserver
import gr.g
import rewarded.RewardedVideoManager
import rewarded.RewardedVideoRequest
import rewarded.RewardedVideoSource
import rewarded.RewardedVideoState
import rewarded.RewardedVideoTarget
import app.theme.GameThemeHolder as ActiveThemeHolder

abstract class BaseToolRewardViewModel(
        savedState: SavedStateHandle,
        private val rewardedVideoManager: RewardedVideoManager,
        val bonusController: ProductBonusController,
        private val gandalfAnalytics: CampaignAnalytics,
        dialogBackgroundManager: DialogBackgroundManager,
        activeThemeHolder: ActiveThemeHolder,
        dialogManager: DialogManager,
        dialogObserver: DialogObserver
) : BaseDialogViewModel<Boolean>(savedState, dialogBackgroundManager, activeThemeHolder, dialogManager, dialogObserver) {

    override val isPromoDialog: Boolean = true
    /**
     * The !! throws on first access, not at construction, if the "product" entry is missing.
     */
    val product by lazy { savedState.get<RewardedProduct>("product")!! }
    val refillParams by lazy { savedState.get<RefillParams>("refill_params")!! }
    /**
     * A missing key maps to -1 and an out-of-range index also gives null from getOrNull, so both
     * fall back to REWARDED_VIDEO.
     */
    private val campaignType by lazy { CampaignType.values().getOrNull(savedState.get<Int>("campaign_type") ?: -1) ?: CampaignType.REWARDED_VIDEO }
    override val isChainSupported: Boolean = true
    override val chainBonus: ProductBonus? get() = product.bonus

    /**
     * Seeded so observers get a value before the manager emits any state.
     */
    val videoState = MutableLiveData<RewardedVideoState>().apply { value = RewardedVideoState(1, null) }
    /**
     * Null or false results both read as not granted.
     */
    val isRewardGranted get() = result == true

    //region Lifecycle
    override fun onViewCreated() {
        super.onViewCreated()
        observeVideoState()
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Undoes what observeVideoState set up, so rewards arriving after the view is gone reach
        // no handler held in rvDisposable.
        rewardedVideoManager.release()
        rvDisposable.dispose()
    }

    private val rvDisposable = oq.b_2()

    private fun observeVideoState() {
        rewardedVideoManager.observeRewards("dialog").g {
            onRewardGranted()
        }.also { rvDisposable.c(it) }
        rewardedVideoManager.videoStates
                .p(mq.b_2.a())
                .g { videoState.value = it }
                .also { rvDisposable.c(it) }
    }
    //endregion

    open fun onRewardGranted() {
        // May be null here, which leaves the bonus source with a null name, unlike
        // requestRewarded.
        val campaignEvent = readCampaignEvent(savedState)
        // The reward is consumed before the bonus is granted and the dialog closes with true.
        rewardedVideoManager.consumeReward()
        bonusController.grantBonus(product.bonus, BonusSource.Campaign(campaignEvent?.name), refillParams)
        closeWithResult(true)
    }

    fun onStartBtnClicked() {
        // Only the start button logs analytics; retry skips it.
        gandalfAnalytics.logStartClicked(campaignType, product.analyticsName)
        requestRewarded()
    }

    fun onRetryBtnClicked() {
        requestRewarded()
    }

    private fun requestRewarded() {
        val request = RewardedVideoTarget("dialog", product).run {
            // The !! throws if saved state has no campaign event, and the "dialog" target matches
            // the key passed to observeRewards.
            RewardedVideoRequest(this, RewardedVideoSource(readCampaignEvent(savedState)!!, null), campaignType, refillParams)
        }
        rewardedVideoManager.requestVideo(request)
    }
}
