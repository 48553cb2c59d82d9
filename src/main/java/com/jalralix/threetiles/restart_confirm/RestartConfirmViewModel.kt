/*
 * Drives the restart confirmation. When the view is created, it reports the at-risk streak grade
 * and starts the warn animation. Closing reports the grade as saved and returns CloseEvent.
 * Restarting resets the grade and returns RestartEvent only after the streak progress update
 * completes.
 */
package com.jalralix.threetiles.restart_confirm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsTracker
import app.streak.addStreakProgressPlugin
import app.streak.getStreakProgressPlugin
import analytics.events.trackStreakGradeRisk
import analytics.events.trackStreakGradeSaved
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import io.reactivex.rxjava3.kotlin.addTo
import evbeza.EvbeZaManager
import restartconfirm.CloseEvent
import restartconfirm.RestartConfirmEvent
import restartconfirm.RestartEvent
import javax.inject.Inject

class RestartConfirmViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    private val streakManager: EvbeZaManager,
    private val analytics: AnalyticsTracker,
    dialogObserver: DialogObserver
) : BaseDialogViewModel<RestartConfirmEvent>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {
    val enableRestartButton = MutableLiveData<Boolean>()

    init {
        addStreakProgressPlugin(streakManager)
    }

    override fun onCloseClicked() {
        isCloseClicked = true
        // This is tracked only when a current grade exists, and the grade is left untouched on
        // this path.
        streakManager
            .currentGrade
            ?.gradeNumber
            ?.let(analytics::trackStreakGradeSaved);
        closeWithResult(CloseEvent)
    }

    fun onRestartClicked() {
        // The button is disabled before the reset so that a second tap cannot reset the grade and
        // subscribe again.
        enableRestartButton.value = false
        streakManager.resetStreakGrade()
        // The dialog stays open until the progress update signals completion. The subscription is
        // held in onClearedDisposable.
        streakProgressUpdateCompleteEvent()
            .subscribe {
                closeWithResult(RestartEvent)
            }
            .addTo(onClearedDisposable)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        streakManager
            .currentGrade
            ?.gradeNumber
            ?.let { gradeNumber ->
                analytics.trackStreakGradeRisk(gradeNumber)
                // Both the risk tracking and the warn animation are skipped when there is no
                // current grade. The animation also needs the plugin to be found.
                getStreakProgressPlugin()?.startWarnAnimation()
            }
    }
}
