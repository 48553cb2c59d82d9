/*
 * Restores the intro dialog's type and source from saved state and themes itself from the type. It
 * closes with an OpenTle result when confirmed, and a plain close is tracked in analytics after
 * the base close runs.
 */
package com.jalralix.threetiles.tle.intro

import androidx.lifecycle.SavedStateHandle
import analytics.events.TleCategoryKey
import analytics.events.trackTleIntroCloseBtnClicked
import app.analytics.AnalyticsTracker
import app.chest.getTheme
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject

class TleIntroViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    tleManager: TleManager,
    dialogManager: DialogManager,
    private val analytics: AnalyticsTracker,
    dialogObserver: DialogObserver,
) : BaseDialogViewModel<TleIntroResult>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
) {

    val tleStatus = tleManager.status

    val tleType: TleType by lazy {
        // A missing key gives -1 and an out-of-range index gives null from getOrNull, so !! throws
        // instead of falling back.
        TleType.values().getOrNull(savedState.get<Int>("tleType") ?: -1)!!
    }

    /**
     * Set during construction, this reads the lazy tleType at once, so a bad type argument fails
     * as soon as the view model is created.
     */
    override val theme: Theme = tleType.getTheme()

    override fun onCloseClicked() {
        super.onCloseClicked()
        analytics.trackTleIntroCloseBtnClicked(tleType)
    }

    fun onOkClicked() {
        // Unlike tleType, a missing or out-of-range source falls back to MainScreenButton instead
        // of throwing.
        val source = TleCategoryKey.values().getOrNull(savedState.get<Int>("tle source") ?: -1) ?: TleCategoryKey.MainScreenButton
        closeWithResult(OpenTle(source))
    }
}
