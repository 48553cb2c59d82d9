package app.game

import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoGrant
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.TalvotixTracker
import app.purchase.RefillHost
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Plays the rewarded video behind a promo banner of the game's win, lose or pause dialog: grants
 * its bonus, offers the campaign that may multiply it, and then goes on as the game screen asked.
 */
class RvPromoBannerClickHandler @Inject constructor(
    val gandalfManager: GandalfManager,
    private val rewardedVideoManager: RewardedVideoManager,
    private val bonusController: ProductBonusController,
    private val gandalfAnalytics: TalvotixTracker,
) {

    /**
     * What the game screen does once the banner's video flow is over.
     */
    enum class Action {
        None,
        LoseDialog,
        Exit,
    }

    /**
     * The screen callback a finished flow runs.
     */
    enum class PromoAction {
        None,
        CLOSE,
        Exit,
    }

    var onClose: (() -> Unit)? = null
    var onExit: (() -> Unit)? = null
    private var onPromoRvWatched: (() -> Unit)? = null

    private var action = Action.None
    private var scope: CoroutineScope? = null
    private var grants: Disposable? = null

    fun onViewCreated(onClose: () -> Unit, onExit: () -> Unit, onPromoRvWatched: () -> Unit) {
        this.onClose = onClose
        this.onExit = onExit
        this.onPromoRvWatched = onPromoRvWatched
        grants?.dispose()
        grants = rewardedVideoManager.observeGrantedReward(RV_HANDLER_ID).subscribe { onRewardGranted(it) }
    }

    fun onViewDestroyed() {
        grants?.dispose()
        grants = null
        onClose = null
        onExit = null
        onPromoRvWatched = null
        scope = null
    }

    fun onRvPromoBannerClicked(banner: RvPromoBanner, action: Action, scope: CoroutineScope) {
        this.action = action
        this.scope = scope
        gandalfAnalytics.trackProductClick(banner.campaign.type, banner.product.id)
        rewardedVideoManager.requestVideo(
            RewardRequest(
                VideoReward(RV_HANDLER_ID, banner.product),
                RvSource(banner.event),
                banner.campaign,
                RefillParams(listOf(RefillHost.Game)),
                showLoadingPopup = true
            )
        )
    }

    private fun onRewardGranted(grant: RewardedVideoGrant) {
        val bonus = grant.reward.product.bonus
        val rvParams = grant.rvParams
        bonusController.grantBonus(
            bonus,
            BonusSource.BonusRequest(
                BonusSource.PurchaseSourceType.RewardRegular,
                grant.reward.product.id,
                rvParams.source.event,
                rvParams.campaign.name,
                rvParams.campaign.type
            ),
            rvParams.refillParams
        )
        rewardedVideoManager.notifyRewardApplied()
        // The lose dialog comes back at once; a won or paused game may be offered to multiply the
        // bonus first.
        val event = when (action) {
            Action.LoseDialog -> return finish()
            Action.Exit -> CampaignEvent.VICTORY_OFFER_BONUS
            Action.None -> CampaignEvent.PAUSE_OFFER_BONUS
        }
        val scope = scope ?: return finish()
        scope.launch {
            val viewParams = mapOf<String, Any>("ARG_ORIGINAL_BONUS" to bonus, "ARG_SHOW_SUCCESS" to true)
            if (PresentCampaignJob(this@RvPromoBannerClickHandler, event, viewParams)() == null) {
                bonusController.allowRefill()
                finish()
            }
        }
    }

    fun onSuccessClosed() {
        finish()
    }

    fun onMultiplyBonusClosed(originalBonus: ProductBonus) {
        bonusController.allowRefill()
        finish()
    }

    /**
     * The player closed the video's loading popup: no reward comes, the game goes on as if the
     * banner had been closed.
     */
    fun onRvLoadingDialogClosedByUser() {
        if (action == Action.Exit) {
            scope?.launch { ShowBonusAction(PromoAction.CLOSE, this@RvPromoBannerClickHandler)(false) }
        } else {
            finish()
        }
    }

    private fun finish() {
        val promoAction = when (action) {
            Action.LoseDialog -> {
                onPromoRvWatched?.invoke()
                PromoAction.None
            }
            Action.Exit -> PromoAction.Exit
            Action.None -> PromoAction.None
        }
        action = Action.None
        scope?.launch { ShowBonusAction(promoAction, this@RvPromoBannerClickHandler)(true) }
    }

    companion object {
        const val RV_HANDLER_ID = "RvPromoBanner"
    }
}
