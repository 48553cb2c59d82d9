/*
 * Backs the booster-unlocked onboarding dialog. It reads the booster type from saved state,
 * exposes that booster's Core-mode state and the current onboarding state, and reacts to two
 * points in the dialog's lifecycle. `close()` logs a tap analytics event for the booster.
 * `onExitComplete()` then triggers the matching onboarding event. Only UNDO, HINT, SHUFFLE and
 * EXTRA_CELL produce either action.
 */
package com.jalralix.threetiles.onboarding.boosterunlock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics2.OnboardingAnalyticsTracker
import appscope.AppScope
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingManager
import app.onboarding.OnboardingState
import app.refill2.BoosterState
import app.theme.GameThemeHolder
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.tle.intro.TleIntroResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BoosterUnlockedViewModel @Inject constructor(
        savedState: SavedStateHandle,
        gameThemeHolder: GameThemeHolder,
        dialogManager: DialogManager,
        dialogObserver: DialogObserver,
        private val boostersManager: BoostersManager,
        private val onboardingManager: OnboardingManager,
        private val appScope: AppScope,
        private val onboardingAnalyticsTracker: OnboardingAnalyticsTracker
) : BaseDialogViewModel<TleIntroResult>(savedState, gameThemeHolder = gameThemeHolder, dialogManager = dialogManager,
    dialogObserver = dialogObserver) {

    /**
     * The saved "ARG_BOOSTER_TYPE" is an enum ordinal, so 0 selects the first constant. A missing
     * key becomes -1 and an out-of-range ordinal yields null, and in either case `!!` throws while
     * the view model is being constructed.
     */
    val boosterType: BoosterType =
        BoosterType.values().getOrNull(savedState.get<Int>("ARG_BOOSTER_TYPE") ?: -1)!!

    /**
     * Counts are always observed for Core mode, whichever mode the dialog was opened from.
     */
    val boosterNumber: Flow<BoosterState> = boostersManager.observeBoosterStateFlow(
        boosterType,
        GameMode.Core
    )

    /**
     * Eager sharing starts collecting as soon as the view model is created, and the value stays
     * null until the manager emits, so observers must handle null.
     */
    val onboardingState: StateFlow<OnboardingState?> = onboardingManager.state.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            initialValue = null
    )

    /**
     * The base close runs first. The `return` in the else branch exits `close()` itself, so other
     * booster types log nothing; otherwise the chosen event name is passed to the tracker through
     * `apply`.
     */
    override fun close() {
        super.close()
        when(boosterType) {
            BoosterType.UNDO -> "ftue2_27_undo_tapped"
            BoosterType.HINT -> "ftue2_36_hint_tapped"
            BoosterType.SHUFFLE -> "ftue2_32_shuffle_tapped"
            BoosterType.EXTRA_CELL -> "ftue2_40_cell_tapped"
            else -> return
        }.apply(onboardingAnalyticsTracker::track)
    }

    override fun onExitComplete() {
        super.onExitComplete()
        val event: OnboardingEvent? = when(boosterType) {
            BoosterType.UNDO -> OnboardingEvent.UndoDialogShown
            BoosterType.HINT -> OnboardingEvent.HintDialogShown
            BoosterType.SHUFFLE -> OnboardingEvent.ShuffleDialogShown
            BoosterType.EXTRA_CELL -> OnboardingEvent.CellDialogShown
            else -> null
        }
        // Only the four mapped booster types advance onboarding; any other type leaves it
        // untouched.
        if (event != null) {
            // Runs in the app scope so the trigger outlives this view model
            appScope.launch {
                onboardingManager.trigger(event)
            }
        }
    }
}
