/*
 * Holds the state of the bonus success dialog, reading the bonus and the booster-chain flag lazily
 * from the arguments in SavedStateHandle. The bonus is also exposed as chainBonus for chain
 * handling. When the exit completes, it re-enables refills and, only for dialogs opened in a
 * booster chain, posts a chain-closed event.
 */
package com.jalralix.threetiles.inapps.success

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.model.ProductBonus
import app.drarivo.ChainDialogClosed
import app.drarivo.DrariVoObserver
import javax.inject.Inject
import app.navigation.AppRouter
import app.theme.GameThemeHolder

class BonusSuccessViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager,
    private val bonusController: ProductBonusController,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    private val router: AppRouter,
    private val drariVoObserver: DrariVoObserver,
    dialogObserver: DialogObserver,
) : BaseDialogViewModel<Boolean>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * Requires ARG_PRODUCT_BONUS in the arguments; if it is missing, the first read throws a
     * NullPointerException.
     */
    val productBonus: ProductBonus by lazy {
        savedState.get<ProductBonus>(BonusSuccessDialogFragment.ARG_PRODUCT_BONUS)!!
    }
    /**
     * Treated as false when the key is absent.
     */
    private val isStartedInBoosterChain: Boolean by lazy {
        savedState.get<Boolean>(BonusSuccessDialogFragment.ARG_BOOSTER_CHAIN) ?: false
    }

    override val chainBonus: ProductBonus
        get() = productBonus

    override val isChainSupported = true

    /**
     * Runs after the base exit handling: refill is allowed again each time, and the chain event
     * follows only when the flag is true.
     */
    override fun onExitComplete() {
        super.onExitComplete()
        bonusController.allowRefill()

        if (isStartedInBoosterChain) {
            drariVoObserver.postEvent(ChainDialogClosed(true, false))
        }
    }
}
