/*
 * Base view model for a dialog that grants a product bonus. It reads the ProductBonus passed in
 * its saved state, closes when collect is clicked, and after the exit completes reports a finished
 * refill for the game host to the bonus controller.
 */
package com.jalralix.threetiles.triple_bonus.vm

import androidx.lifecycle.SavedStateHandle
import app.purchase.RefillHost
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.model.ProductBonus

@Suppress("UnnecessaryAbstractClass")
abstract class BaseTripleBonusViewModel(
	savedState: SavedStateHandle,
	gameThemeHolder: GameThemeHolder,
	private val bonusController: ProductBonusController,
	dialogManager: DialogManager,
	dialogObserver: DialogObserver
) :
	BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

	val bonus: ProductBonus by lazy {
		// ARG_BONUS must be set before bonus is first read, or the non-null assertion throws.
		savedState.get<ProductBonus>(ARG_BONUS)!!
	}

	companion object {
		const val ARG_BONUS = "bonus"
	}

	open fun onCollectClicked() {
		close()
	}

	override fun onExitComplete() {
		super.onExitComplete()
		bonusController.onRefillComplete(RefillHost.Game)
	}
}
