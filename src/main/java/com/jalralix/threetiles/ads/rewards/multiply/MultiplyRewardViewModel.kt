/*
 * Backs the multiply dialog on top of the shared offer logic in BaseOfferViewModel, adding the
 * original bonus and the success flag from saved state. The multiplier uses integer division plus
 * one. For example, 20 offered boosters against 10 original gives 20/10+1 = 3, and 25 against 10
 * also gives 3. The success flag controls two things together: whether an exit action shows a
 * success dialog, and whether a refill is allowed on exit.
 */
package com.jalralix.threetiles.ads.rewards.multiply

import androidx.lifecycle.SavedStateHandle
import app.ads.rewards.RewardedVideoManager
import app.campaign.promo.TalvotixTracker
import purchase.PurchaseSuccessDialog
import app.drarivo.DrariVoObserver
import app.dialog.showInFragment
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.DialogAction
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.chain
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.inapps.model.ProductBonus
import javax.inject.Inject

class MultiplyRewardViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    rewardedVideoManager: RewardedVideoManager,
    bonusController: ProductBonusController,
    gandalfAnalytics: TalvotixTracker,
    dialogBackgroundManager: DialogBackgroundManager,
    gandalfManager: GandalfManager,
    dialogManager: DialogManager,
    private val drariVoObserver: DrariVoObserver,
    dialogObserver: DialogObserver,
    purchaseManager: InAppPurchaseManager
) :
    BaseOfferViewModel(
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
        rewardedVideoManager
    ) {

    /**
     * This requires the argument written by show, because the non-null assertion throws on first
     * access when it is missing.
     */
    val originalBonus: ProductBonus by lazy {
        savedState.get<ProductBonus>(MultiplyRewardDialogFragment.ARG_ORIGINAL_BONUS)!!
    }
    /**
     * If the flag is absent, it counts as false, so there is no success dialog and the refill on
     * exit stays allowed.
     */
    val isSuccessDialogRequired: Boolean by lazy {
        savedState.get<Boolean>(
            MultiplyRewardDialogFragment.ARG_SHOW_SUCCESS
        ) ?: false
    }

    // Ratio of the offered boosters to the original ones, plus the original reward itself.
    val multiplier
        get() = products.first().bonus.commonFiniteBoostersAmount / originalBonus.commonFiniteBoostersAmount + 1

    /**
     * This returns null unless a success dialog is required. In that case the chained action shows
     * a PurchaseSuccessDialog marked as not a purchase.
     */
    override fun prepareExitAction(): DialogAction? {
        return if (isSuccessDialogRequired) {
            chain {
                // A non-null receivedProduct means the offer was taken, so the offered bonus is
                // added to the original one. Otherwise only the original bonus is shown.
                val bonus = if (receivedProduct != null) {
                    products.first().bonus + originalBonus
                } else {
                    originalBonus
                }
                dialogManager.showInFragment(PurchaseSuccessDialog(bonus, isPurchase = false))
            }
        } else null
    }

    /**
     * This is the inverse of the success flag, so a refill on exit and the success dialog from
     * prepareExitAction never both happen.
     */
    override fun shouldAllowRefillOnExit(): Boolean {
        return !isSuccessDialogRequired
    }
}
