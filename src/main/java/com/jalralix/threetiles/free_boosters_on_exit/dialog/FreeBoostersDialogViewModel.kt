/*
 * Handles the two answers of the free-boosters exit dialog, using the gift the factory put in the
 * arguments. Accepting grants the gift with a Game refill host and a comeback-popup source, tells
 * the exit gift manager the bonus was given for the current level, logs analytics and closes with
 * true. Declining only logs and closes with false. Refill is allowed after the exit completes, and
 * only when the result is true.
 */
package com.jalralix.threetiles.free_boosters_on_exit.dialog

import app.analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.BonusSource
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import dagger.hilt.android.lifecycle.HiltViewModel
import analytics.events.trackFreeBoosterDialogClose
import app.allavio.ExitGiftManager
import javax.inject.Inject
import app.purchase.RefillHost
import app.theme.GameThemeHolder

@HiltViewModel
class FreeBoostersDialogViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val freeBoostersOnExitManager: ExitGiftManager,
    private val productBonusController: ProductBonusController,
    private val analytics: AnalyticsTracker,
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {
    /**
     * A missing ARG_PRODUCT argument makes this throw when the view model is built.
     */
    private val gift: ProductBonus = savedState.get<ProductBonus>(FreeBoostersOnExitDialog.ARG_PRODUCT)!!

    override fun onExitComplete() {
        super.onExitComplete()

        // result is nullable, so this check skips both false and a missing result.
        if (result == true) {
            productBonusController.allowRefill()
        }
    }

    fun onNoClicked() {
        analytics.trackFreeBoosterDialogClose(false)
        closeWithResult(false)
    }

    fun onYesClicked() {

        val refillParams = RefillParams(listOf(RefillHost.Game))
        productBonusController.grantBonus(gift, BonusSource(BonusSource.PurchaseSourceType.ComebackPopup), refillParams)

        freeBoostersOnExitManager.onBonusGivenForCurrentLevel()

        analytics.trackFreeBoosterDialogClose(true)
        closeWithResult(true)
    }
}
