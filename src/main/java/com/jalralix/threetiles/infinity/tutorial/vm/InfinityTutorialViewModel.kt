/*
 * Reads the tutorial's booster type and duration from saved state with fallbacks, and fetches the
 * infinity config on demand.
 */
package com.jalralix.threetiles.infinity.tutorial.vm

import androidx.lifecycle.SavedStateHandle
import app.infinity.InfinityManager
import app.theme.GameThemeHolder
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.infinity.InfinityConfig
import javax.inject.Inject

class InfinityTutorialViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val infinityManager: InfinityManager
) : BaseDialogViewModel<Unit>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * A missing or out-of-range index falls back to UNDO; a missing value maps to -1, which
     * getOrElse rejects.
     */
    val boosterType: BoosterType = BoosterType.values()
        .getOrElse(savedState.get<Int>("ARG_BOOSTER_TYPE") ?: -1) { BoosterType.UNDO }

    /**
     * A missing duration defaults to 2000.
     */
    val duration: Long = savedState.get<Long>("ARG_DURATION") ?: 2000L

    fun getInfinityConfig(): InfinityConfig {
        // Calls ensureConfig on every request; nothing is cached here.
        return infinityManager.ensureConfig()
    }
}
