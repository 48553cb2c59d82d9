/*
 * Drives a rush event screen by loading the event with the id given in the saved state, then
 * combining it with the user profile into a UI state. The manager's status is read once per
 * refresh, at creation and on every start, and the event is pushed into rushEvent only when it is
 * active. A one-time watcher started at creation waits until that event has a result, then
 * refreshes and runs completion. exit reaches the router at most once per view model.
 */
package com.jalralix.threetiles.norlatix.rush.ui.rush

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import appscope.AppScope
import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper
import app.norlatix.autointro.NorlaTixAutoIntroHelper
import app.navigation.AppRouter
import app.obratra.ObraTraStatus.ObraTraEvent
import app.obratra.findEvent
import app.obratra.usecase.CompleteObraTraUseCase
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import profile.ProfileRepository
import profile.UserProfile
import time.week.NorlaTixType

class ObraTraViewModel @Inject constructor(
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory,
    private val obraTraManager: ObraTraManager,
    private val profileRepository: ProfileRepository,
    private val appRouter: AppRouter,
    private val completeObraTraUseCase: CompleteObraTraUseCase,
    private val appScope: AppScope,
    private val norlaTixAutoIntroHelper: NorlaTixAutoIntroHelper,
    private val savedStateHandle: SavedStateHandle,
    private val finishedNorlaTixAutoShowHelper: FinishedNorlaTixAutoShowHelper,
) : BaseViewModel(
    appResumptionHandlerFactory.create("TILE RUSH")
) {

    /**
     * Construction throws if the saved state has no "eventId" argument.
     */
    val eventId: String = savedStateHandle.get<String>("eventId")!!

    /**
     * Kept only in memory, not in savedStateHandle, so a recreated view model can exit again.
     */
    private var isExitClicked = false

    /**
     * Stays null until refresh finds an active event for eventId.
     */
    private val rushEvent =
        MutableStateFlow<ObraTraEvent?>(null)

    /**
     * Remains null until both an active event and a first profile have arrived. WhileSubscribed
     * with no timeout stops collecting as soon as the last subscriber leaves.
     */
    val state = combine(
        rushEvent.map { it as? ObraTraEvent.ActiveEvent }.filterNotNull(),
        profileRepository.observe()
    ) { obraTra, userProfile ->
        State(userProfile, obraTra)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)


    init {
        norlaTixAutoIntroHelper.onNorlaTixScreenOpened(NorlaTixType.Rush)

        // Completes the event once, as soon as it has a result
        obraTraManager.status
            .mapNotNull { status -> status?.findEvent(eventId) as? ObraTraEvent.ActiveEvent }
            .filter { it.result != null }
            .take(1)
            .onEach { event ->
                refresh()
                // Launched in appScope rather than viewModelScope, so the view model's scope does
                // not cancel it.
                appScope.launch {
                    completeObraTraUseCase(event.eventId)
                    norlaTixAutoIntroHelper.onNorlaTixEventCompleted(NorlaTixType.Rush)
                }
            }
            .launchIn(viewModelScope)

        refresh()
    }

    override fun onStart() {
        super.onStart()
        finishedNorlaTixAutoShowHelper.onNorlaTixScreenOpened()
        // Re-reading here lets a returning screen show status that changed while it was stopped.
        refresh()
    }

    private fun refresh() {
        viewModelScope.launch {
            // Takes only the current status. If the event is missing or not active, rushEvent
            // keeps its last value.
            val status = obraTraManager.status.first()
            val event = status?.findEvent(eventId) as? ObraTraEvent.ActiveEvent
            if (event != null) {
                rushEvent.emit(event)
            }
        }
    }

    fun exit() {
        // Repeated taps after the first are ignored.
        if (!isExitClicked) {
            isExitClicked = true
            appRouter.exit()
        }
    }

    data class State(
        val userProfile: UserProfile,
        val obraTra: ObraTraEvent.ActiveEvent,
    )
}
