/*
 * Backs an intro dialog for one tile race: the race id and source come from saved arguments, the
 * manager's status stream becomes a State with the target level count, and start() confirms the
 * dialog only when the device is connected.
 */
package com.jalralix.threetiles.norlatix.ui.raceintro

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.norlatix.data.ValraNorManager
import app.file.InternetObserver
import obstacles.ObstacleManager
import valranor.ValraNorData
import valranor.findRace
import sources.TileRaceSource
import app.dialog.showSingleInFragment
import app.theme.GameThemeHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ValraNorIntroViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val valraNorManager: ValraNorManager,
    private val internetObserver: InternetObserver,
    private val obstacleManager: ObstacleManager,
) : BaseDialogViewModel<DialogResult>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * Throws when the ViewModel is created if the race id argument is missing.
     */
    val raceId: String = savedState["ARG_TILE_RACE_ID"]!!

    /**
     * Stays null until the status contains this race, because filterNotNull drops both a null
     * status and a status without the race; any race that is not Active yields a count of 0.
     * WhileSubscribed keeps the upstream collected only while something observes it.
     */
    val state = valraNorManager.status
        .map { status -> status?.findRace(raceId) }
        .filterNotNull()
        .map { race ->
            State(targetLevelsCount = when (race) {
                is ValraNorData.Status.Active -> race.targetLevelsCount
                else -> 0
            })
        }
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null,
        )

    /**
     * The stored ordinal picks the TileRaceSource, and a missing argument falls back to -1. A missing
     * or out-of-range ordinal throws when the ViewModel is created.
     */
    val source = TileRaceSource.values().getOrNull(savedState["ARG_SOURCE"] ?: -1)!!

    override fun onViewCreated() {
        super.onViewCreated()
        // Runs after the parent's setup so that the cold-start auto-intro obstacle is cleared once
        // this dialog's view exists.
        obstacleManager.removeObstacle("TILE_RACE_AUTO_INTO_ON_COLD_START")
    }

    fun start() {
        when (internetObserver.isConnected().value) {
            // Closes this dialog with Confirmed as its result.
            true -> closeWithResult(DialogResult.Confirmed)
            false -> {
                // Shows a no-internet error and leaves this dialog open, so the user can retry
                // start().
                dialogManager.showSingleInFragment(SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.NoInternet))
            }
        }
    }

    data class State(
        val targetLevelsCount: Int,
    )
}
