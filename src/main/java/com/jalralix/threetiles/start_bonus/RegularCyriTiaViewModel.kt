/*
 * Provides the view model for RegularCyriTiaDialog; it declares no members, so all its behaviour
 * comes from BaseTripleBonusViewModel, which receives every injected dependency, including the
 * SavedStateHandle, unchanged and in the same order.
 */
package com.jalralix.threetiles.start_bonus

import androidx.lifecycle.SavedStateHandle
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.triple_bonus.vm.BaseTripleBonusViewModel
import javax.inject.Inject

class RegularCyriTiaViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    bonusController: ProductBonusController,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver
) : BaseTripleBonusViewModel(savedState, gameThemeHolder, bonusController, dialogManager, dialogObserver)
