/*
 * Turns booster button taps into campaign presentations and handles the rewarded-video rewards
 * those campaigns grant. A tap on undo, hint or shuffle is throttled, records its tle and launches
 * a PresentCampaignCoroutine in the app scope. The init block collects rewards for RV_HANDLER_ID,
 * grants the bonus and tries a follow-up reward campaign chosen by the bonus's finite type. The
 * two paths share tle: the reward campaign uses the tle of the last allowed tap.
 */
package app.game

import appscope.AppScope
import app.ixnodor.BoosterRvLimitManager
import app.ads.rewards.RewardedVideoManager
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BoosterTapCampaignHelper @Inject constructor(
    private val eventTimeCoordinator: EventThrottle,
    val gandalfManager: GandalfManager,
    rewardedVideoManager: RewardedVideoManager,
    private val appScope: AppScope,
    val bonusController: ProductBonusController,
    val boosterRvLimitManager: BoosterRvLimitManager,
) {

    /**
     * Written only by presentCampaign inside the throttled block; stays null until the first
     * allowed tap.
     */
    var tle: TleType? = null
        set(value) {
            field = value
        }

    init {
        // Collected for as long as appScope lives; only rewards for this helper's handler id
        // arrive here.
        rewardedVideoManager.observeGrantedRewardFlow(RV_HANDLER_ID)
            .onEach { grantedReward ->
                val bonus = grantedReward.reward.product.bonus
                bonusController.grantBonus(
                    bonus,
                    BonusSource.BonusRequest(BonusSource.PurchaseSourceType.RewardRegular, grantedReward.reward.product.id, null, grantedReward.rvParams.campaign.name, grantedReward.rvParams.campaign.type),
                    RefillParams.default()
                )
                // Passes the granted bonus to the follow-up campaign's view.
                val viewParams = mutableMapOf<String, Any>("ARG_ORIGINAL_BONUS" to bonus)
                // Finite type ordinals: undo, hint, shuffle
                val event = when (bonus.finiteType.ordinal) {
                    0 -> CampaignEvent.UNDO_REWARD_BONUS.forTle(tle)
                    1 -> CampaignEvent.HINT_REWARD_BONUS.forTle(tle)
                    2 -> CampaignEvent.SHUFFLE_REWARD_BONUS.forTle(tle)
                    else -> null
                }
                // Null when the ordinal matched no event or when gandalfManager returned no
                // campaign.
                val campaign = event?.let { eventToPresent ->
                    gandalfManager.presentCampaign(
                        event = eventToPresent,
                        viewParams = viewParams
                    )
                }
                // Refill is allowed only when no follow-up campaign took over, so a shown campaign
                // defers it.
                if (campaign == null) {
                    bonusController.allowRefill()
                }
            }
            .launchIn(appScope)
    }

    fun presentCampaign(boosterType: BoosterType, tle: TleType?) {
        // Any other booster type returns here, with no throttle use and no change to tle.
        val buttonEventSet = when (boosterType) {
            BoosterType.UNDO -> CampaignEvent.UNDO_BUTTON_TAPPED
            BoosterType.HINT -> CampaignEvent.HINT_BUTTON_TAPPED
            BoosterType.SHUFFLE -> CampaignEvent.SHUFFLE_BUTTON_TAPPED
            else -> return
        }
        val event = buttonEventSet.forTle(tle)
        // With the 2000 ms EventThrottle window, a tap at 1500 ms after the last allowed one is
        // dropped, and one at 2500 ms runs.
        eventTimeCoordinator.callEventIfAllowed {
            // Set before launching so a reward from this campaign picks the matching tle event.
            this.tle = tle
            appScope.launch {
                PresentCampaignCoroutine(
                    this@BoosterTapCampaignHelper,
                    event,
                ).present()
            }
        }
    }

    companion object {
        /**
         * The same id goes into the campaign's view params, which links granted rewards back to
         * the init collector.
         */
        internal const val RV_HANDLER_ID = "BoosterTapNoUi"
    }
}
