/*
 * Drives an intro screen for a race or rush event whose id, type and source come from saved-state
 * arguments. Only the flow matching the type follows its manager's status, narrowed to this event
 * and then to one number; the other side is a fixed zero, and both merge into the State the view
 * observes. start() closes with a start result only when online, otherwise showing a no-internet
 * error.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import analytics.events.NorlaTixSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.dialog.showSingleInFragment
import app.file.InternetObserver
import app.obstacles.ObstacleManager
import app.theme.GameThemeHolder
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import time.week.NorlaTixType

class NorlaTixIntroViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val valraNorManager: ValraNorManager,
    private val obraTraManager: ObraTraManager,
    private val internetObserver: InternetObserver,
    private val obstacleManager: ObstacleManager,
) : BaseDialogViewModel<NorlaTixIntroEvent>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
) {

    val eventId: String = savedState.get<String>("ARG_LIVE_OPS_ID")!!
    /**
     * Missing arguments fail fast: an absent type or source becomes -1, getOrNull returns null for
     * it or any out-of-range index, and the !! throws while the view model is built.
     */
    val norlaTixType: NorlaTixType =
        NorlaTixType.values().getOrNull(savedState.get<Int>("ARG_LIVE_OPS_TYPE") ?: -1)!!
    val source: NorlaTixSource =
        NorlaTixSource.values().getOrNull(savedState.get<Int>("ARG_SOURCE") ?: -1)!!

    /**
     * filterNotNull holds back statuses without a race for eventId, so state stays null until one
     * is found.
     */
    private val raceState = if (norlaTixType == NorlaTixType.Race) {
        RaceStateFlow(
            RaceEventFlow(valraNorManager.status, this)
                .filterNotNull()
        )
    } else {
        // combine emits nothing until every source has emitted once, so the unused side must emit
        // this single zero value.
        flowOf(State.Race(0))
    }

    private val rushState = if (norlaTixType == NorlaTixType.Rush) {
        RushStateFlow(
            RushEventFlow(obraTraManager.status, this)
                .filterNotNull()
        )
    } else {
        flowOf(State.Rush(0))
    }

    val state = combine(
        raceState,
        rushState,
    ) { race, rush ->
        State(
            race = race,
            rush = rush
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    data class State(
        val race: Race,
        val rush: Rush,
    ) {
        data class Race(
            val targetLevelsCount: Int
        )

        data class Rush(
            val duration: Long
        )
    }

    override fun onViewDestroyed() {
        super.onViewDestroyed()
        // Leaving without starting releases the cold-start obstacle; after a start it is left in
        // place.
        if (result !is NorlaTixIntroEvent.StartEvent) {
            obstacleManager.removeObstacle("LIVE_OPS_AUTO_INTRO_ON_COLD_START")
        }
    }

    fun start() {
        if (internetObserver.isConnected().value) {
            obstacleManager.addObstacle("LIVE_OPS_SCREEN_IS_OPENING")
            closeWithResult(NorlaTixIntroEvent.StartEvent(norlaTixType))
        } else {
            dialogManager.showSingleInFragment(
                SimpleErrorDialog.Args(SimpleErrorDialog.ErrorType.NoInternet)
            )
        }
    }
}
