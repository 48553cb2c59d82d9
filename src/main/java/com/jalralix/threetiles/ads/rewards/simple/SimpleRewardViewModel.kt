/*
 * Extends BaseOfferViewModel for the simple reward dialog. It reads an optional rewarded-video
 * limit and limit type from the saved state and exposes the booster limit state for the current
 * campaign event. Once a product is received, the companion maps the product's bonus type to a
 * theme-specific campaign event. It hands that event to GandalfManager and returns the resulting
 * EventResult as the next step of the dialog chain.
 */
package com.jalralix.threetiles.ads.rewards.simple

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoManager
import app.ixnodor.BoosterRvLimitManager
import app.campaign.promo.EventResult
import app.campaign.promo.TalvotixTracker
import app.chest.getTleType
import app.drarivo.DrariVoObserver
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.inapps.model.Product
import com.jalralix.threetiles.theme.Theme
import game.boosters.FiniteType
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class SimpleRewardViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gandalfManager: GandalfManager,
    rewardedVideoManager: RewardedVideoManager,
    bonusController: ProductBonusController,
    gandalfAnalytics: TalvotixTracker,
    dialogBackgroundManager: DialogBackgroundManager,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    purchaseManager: InAppPurchaseManager,
    drariVoObserver: DrariVoObserver,
    private val boosterRvLimitManager: BoosterRvLimitManager,
) : BaseOfferViewModel(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
    purchaseManager,
    gandalfManager,
    gandalfAnalytics,
    drariVoObserver,
    bonusController,
    rewardedVideoManager,
) {
    /**
     * Null when the key is absent; together with rvLimitType it decides isRvCountLimited.
     */
    val rvLimit = savedState.get<Int?>("ARG_RV_LIMIT")

    /**
     * The stored value is an RvLimitType index; getOrNull turns an out-of-range index into null
     * instead of throwing.
     */
    val rvLimitType = savedState.get<Int?>("ARG_LIMIT_TYPE")
        ?.let { SimpleRewardDialogFragment.RvLimitType.values().getOrNull(it) }

    /**
     * Computed once at construction. It is true only when both saved values are present, for
     * example a limit of 3 with type index 0. A missing or out-of-range type index makes it false
     * even when a limit is set.
     */
    val isRvCountLimited = rvLimitType != null && rvLimit != null

    /**
     * Returns null without querying BoosterRvLimitManager when campaignEvent is null.
     */
    suspend fun getBoosterLimitState(): BoosterRvLimitManager.BoosterRvState? {
        return campaignEvent
            ?.let { event -> boosterRvLimitManager.getLimitState(event) }
    }

    /**
     * Null until receivedProduct is set; otherwise delegates to the companion with this view
     * model's GandalfManager and theme.
     */
    override fun handleNextChainEvent(): EventResult? =
        receivedProduct?.let { Companion.handleNextChainEvent(gandalfManager, it, theme) }

    companion object {
        /**
         * Takes the manager, product and theme as parameters and reads no view model state.
         */
        fun handleNextChainEvent(
            gandalfManager: GandalfManager,
            receivedProduct: Product,
            theme: Theme?,
        ): EventResult? {
            // The original bonus travels to handleEvent as the view parameter ARG_ORIGINAL_BONUS.
            val bonus = mutableMapOf(
                "ARG_ORIGINAL_BONUS" to receivedProduct.bonus
            )
            // Only UNDOS, Hint and Shuffle bonuses have a follow-up event. Any other finite type
            // yields null and never reaches GandalfManager. Each event is narrowed with forTle,
            // which receives null when theme is null.
            val event = when (receivedProduct.bonus.finiteType) {
                FiniteType.UNDOS ->
                    CampaignEvent.UNDO_REWARD_BONUS
                        .forTle(theme?.getTleType())
                FiniteType.Hint ->
                    CampaignEvent.HINT_REWARD_BONUS
                        .forTle(theme?.getTleType())
                FiniteType.Shuffle ->
                    CampaignEvent.SHUFFLE_REWARD_BONUS
                        .forTle(theme?.getTleType())
                else -> null
            }
            return event?.let { campaignEvent ->
                gandalfManager.runIfInitializedOrNull {
                    // runBlocking blocks the calling thread until handleEvent finishes, because
                    // this function is not suspending; the block itself runs through
                    // runIfInitializedOrNull.
                    runBlocking { gandalfManager.handleEvent(campaignEvent, viewParams = bonus) }
                }
            }
        }
    }
}
