/*
 * Shows one race: it finds the race whose id matches the "raceId" saved-state argument in the
 * manager's status stream and combines it with the user profile into one observable state. When
 * the view model is created, it records that the screen was opened and starts watching for the
 * race to finish with a result. Exit and mark-as-seen requests are passed on to the router and the
 * manager.
 */
package com.jalralix.threetiles.norlatix.ui.race

import intro.TileRaceAutoIntroHelper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.handler.AppResumptionHandlerFactory
import com.jalralix.threetiles.norlatix.data.ValraNorManager
import profile.ProfileRepository
import profile.UserProfile
import appscope.AppScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import navigation.AppRouter
import valranor.ValraNorStatus.Race
import usecase.CompleteTileRaceUseCase

class ValraNorViewModel @Inject constructor(
    appResumptionHandlerFactory: AppResumptionHandlerFactory,
    private val valraNorManager: ValraNorManager,
    private val profileRepository: ProfileRepository,
    private val appRouter: AppRouter,
    internal val completeValraNorUseCase: CompleteTileRaceUseCase,
    private val appScope: AppScope,
    private val valraNorAutoIntroHelper: TileRaceAutoIntroHelper,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(
    appResumptionHandlerFactory.create("TILE RACE")
) {

    /**
     * Throws IllegalStateException when the view model is created if the saved state has no
     * "raceId".
     */
    val raceId: String = checkNotNull(savedStateHandle.get<String>("raceId"))
    /**
     * Stays null until both a matching race and a profile have been emitted. Status updates that
     * lack this race are dropped, so the last race found is kept. Collection upstream stops as
     * soon as the last subscriber leaves.
     */
    val state = combine(
        valraNorManager.status.map { status ->
            status?.races?.firstOrNull { it.raceId == raceId }
        }.filterNotNull(),
        profileRepository.observe()
    ) { race, user ->
        State(
            userProfile = user,
            valraNorStatus = race
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    init {
        valraNorAutoIntroHelper.onValraNorScreenOpened()
        // Completes the race once, as soon as it is finished with a result.
        state.filterNotNull()
            .map { it.valraNorStatus }
            .filter { it is Race.Finished && it.result != null }
            .take(1)
            .onEach { race ->
                appScope.launch {
                    // Runs in the app scope, so completion is not cancelled when this view model's
                    // scope ends.
                    completeValraNorUseCase(race.raceId)
                }
            }
            .launchIn(viewModelScope)
    }

    fun exit() {
        appRouter.exit()
    }

    fun markLevelsAsSeen(raceStatus: Race.Finished) {
        // Runs in the app scope for the same reason, so marking the race as seen can outlive the
        // screen.
        appScope.launch {
            valraNorManager.markAsSeen(raceStatus)
        }
    }

    data class State(
        val userProfile: UserProfile,
        val valraNorStatus: Race
    )
}
