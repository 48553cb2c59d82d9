/*
 * Backs a race screen by reading the race id from saved state and combining the matching race from
 * the manager's status with the user profile into a nullable view state. The init block watches
 * that state and completes the race once it holds a result. Completing and marking as seen run in
 * the app scope, so they can outlive this view model's scope.
 */
package com.jalralix.threetiles.norlatix.race.ui.race

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper
import app.norlatix.autointro.NorlaTixAutoIntroHelper
import app.navigation.AppRouter
import appscope.AppScope
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import profile.ProfileRepository
import profile.UserProfile
import javax.inject.Inject
import valranor.ValraNorStatus
import valranor.usecase.CompleteValraNorUseCase
import time.week.NorlaTixType

class ValraNorViewModel @Inject constructor(
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory,
    private val valraNorManager: ValraNorManager,
    private val profileRepository: ProfileRepository,
    private val appRouter: AppRouter,
    private val completeValraNorUseCase: CompleteValraNorUseCase,
    private val appScope: AppScope,
    private val norlaTixAutoIntroHelper: NorlaTixAutoIntroHelper,
    private val savedStateHandle: SavedStateHandle,
    private val finishedNorlaTixAutoShowHelper: FinishedNorlaTixAutoShowHelper,
) : BaseViewModel(
    appResumptionHandlerFactory.create("TILE RACE")
) {
    /**
     * The "raceId" argument must be in saved state, otherwise construction throws on the non-null
     * assertion.
     */
    val raceId: String = savedStateHandle.get<String>("raceId")!!

    /**
     * Stays null until both a status containing this raceId and a profile have arrived; later
     * statuses without the race are dropped by filterNotNull instead of clearing the state.
     */
    val state: StateFlow<ViewState?> = combine(
        valraNorManager.status
            .map { status -> status?.races?.firstOrNull { it.raceId == raceId } }
            .filterNotNull(),
        profileRepository.observe(),
    ) { race, profile ->
        ViewState(profile, race)
    }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(), initialValue = null)


    init {
        norlaTixAutoIntroHelper.onNorlaTixScreenOpened(NorlaTixType.Race)
        // Completes the race once, as soon as an active race has a result
        state.filterNotNull().map { it.valraNorStatus }
            .filter { it is ValraNorStatus.RaceState.ActiveRace && it.result != null }
            .take(1)
            .onEach { raceStatus ->
                appScope.launch {
                    // Runs in appScope rather than viewModelScope so completion is not cancelled
                    // if the screen closes right after the result appears; the intro helper is
                    // notified only after the use case returns.
                    completeValraNorUseCase(raceStatus.raceId)
                    norlaTixAutoIntroHelper.onNorlaTixEventCompleted(NorlaTixType.Race)
                }
            }
            .launchIn(viewModelScope)
    }

    private var isExitClicked: Boolean = false

    /**
     * Repeated taps call appRouter.exit at most once per view model, because the flag is never
     * reset.
     */
    fun exit() {
        if (!isExitClicked) {
            isExitClicked = true
            appRouter.exit()
        }
    }

    fun markLevelsAsSeen(raceStatus: ValraNorStatus.RaceState.ActiveRace) {
        // Uses appScope so the write can still finish after the user leaves the screen.
        appScope.launch {
            valraNorManager.markAsSeen(raceStatus)
        }
    }

    override fun onStart() {
        super.onStart()
        finishedNorlaTixAutoShowHelper.onNorlaTixScreenOpened()
    }

    data class ViewState(
        val userProfile: UserProfile,
        val valraNorStatus: ValraNorStatus.RaceState
    )
}
