/*
 * Adds the original bonus, read from the dialog arguments, to the reward flow of
 * BaseToolRewardViewModel. That bonus is merged with the product's bonus for the success state and
 * divided into it for the badge multiplier. The bonus display, the dismissal flag and the close
 * tracking are forwarded to whatever find() returns.
 */
package com.jalralix.threetiles.welcomeback

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.ads.rewards.base.BaseToolRewardViewModel
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.ProductBonusController
import javax.inject.Inject
import ads.RewardedVideoManager
import app.theme.GameThemeHolder as ActiveThemeHolder
import dialogs.ExitAction
import dialogs.ExitActions
import app.campaign.promo.TalvotixTracker as GandalfAnalytics
import rewardpopup.attach
import rewardpopup.find

class WelcomeBackViewModel @Inject constructor(
    savedState: SavedStateHandle,
    activeThemeHolder: ActiveThemeHolder,
    private val arguments: SavedStateHandle,

    rewardedVideoManager: RewardedVideoManager,
    bonusController: ProductBonusController,
    gandalfAnalytics: GandalfAnalytics,
    dialogBackgroundManager: DialogBackgroundManager,

    gandalfManager: GandalfManager
) : BaseToolRewardViewModel(
    savedState = savedState,
    rewardedVideoManager = rewardedVideoManager,
    bonusController = bonusController,
    gandalfAnalytics = gandalfAnalytics,
    dialogBackgroundManager = dialogBackgroundManager,
    activeThemeHolder = activeThemeHolder
) {

    val originalBonus: ProductBonus by lazy {
        // Read on first access; the !! throws NullPointerException if the arguments lack
        // ARG_ORIGINAL_BONUS, which WelcomeBackDialog.show always sets.
        arguments.get<ProductBonus>(WelcomeBackDialog.ARG_ORIGINAL_BONUS)!!
    }

    init {
        attach(bonusController, gandalfManager)
    }

    override fun prepareExitAction(): ExitAction? {
        // Only when the reward has been granted does closing publish the merged bonus to
        // showSuccess; returning null leaves no exit action.
        return if (isRewardGranted) {
            ExitActions.fromLambda {
                showSuccess.value = product.bonus.merge(originalBonus)
            }
        } else {
            null
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        find()?.showOriginalBonus(originalBonus)
    }

    fun getMultiplier(): Int {
        // Integer division floors the ratio before one is added: product 6 over original 3 gives
        // 3, and 5 over 3 gives 2.
        return product.bonus.commonAmount / originalBonus.commonAmount + 1
    }

    override fun onCloseClicked() {
        // Marks the dismissal and records the close event before the base class handles the click.
        find()?.isDismissed = true
        find()?.trackEvent(CampaignEvent.WELCOME_BACK_REWARD_CLOSED)

        super.onCloseClicked()
    }
}
