/*
 * Provides the dialog's view model, which adds no behaviour of its own beyond holding an injected
 * analytics tracker.
 */
package com.jalralix.threetiles.login.success.vm

import app.analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import javax.inject.Inject
import app.theme.GameThemeHolder

/**
 * Forwards every other dependency to the base unchanged, with Unit as the type argument and null
 * in the second slot.
 */
class LoginSuccessViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    private val analytics: AnalyticsTracker,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<Unit>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver
)
