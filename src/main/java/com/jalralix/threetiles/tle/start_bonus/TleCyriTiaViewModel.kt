/*
 * Drives the TLE start-bonus dialog and reuses all bonus and collect handling from the
 * triple-bonus base view model. Its only addition runs after the dialog's exit completes: it
 * launches a coroutine on the injected appScope. That coroutine presents the
 * first-TLE-level-opened campaign event for the TLE type of the current theme.
 */
package com.jalralix.threetiles.tle.start_bonus

import androidx.lifecycle.SavedStateHandle
import app.chest.getTleType
import app.theme.GameThemeHolder
import appscope.AppScope
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.triple_bonus.vm.BaseTripleBonusViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

class TleCyriTiaViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    private val bonusController: ProductBonusController,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val gandalfManager: GandalfManager,
    private val appScope: AppScope,
) : BaseTripleBonusViewModel(savedState, gameThemeHolder, bonusController, dialogManager, dialogObserver) {

    override fun onExitComplete() {
        // The base exit handling runs first, and the campaign request is queued after it.
        super.onExitComplete()
        // The work goes on appScope, not a scope owned by this view model.
        appScope.launch {
            // When the theme is null or getTleType yields null, no campaign is presented.
            theme?.getTleType()?.let {
                // The event is narrowed to the specific TLE type before gandalfManager receives
                // it.
                val campaignEvent = CampaignEvent.FIRST_TLE_LEVEL_OPENED.forTle(it)
                gandalfManager.presentCampaign(campaignEvent)
            }
        }
    }
}
