/*
 * Mirrors the SDK's paused flag as an ApplicationState flow, where paused means BACKGROUND and
 * anything else means FOREGROUND. The flow starts from the flag's value at construction.
 * startTracking runs one collector in the caller's scope that updates the flow and then calls the
 * callback.
 */
package io.oblatec.internal.displaybanner

import io.oblatec.internal.lifecycle.ApplicationState
import io.oblatec.sdk.OblatecSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Application state provider implementation that uses [OblatecSDK.isPausedFlow].
 *
 * Provides tracking of the application state transitions between foreground and background
 */
public class SessionManagerApplicationStateProvider :
    ApplicationStateProvider {
    // region Fields
    private val applicationState =
        MutableStateFlow(
            if (OblatecSDK.isPausedFlow().value) ApplicationState.BACKGROUND else ApplicationState.FOREGROUND,
        )

    /**
     * Holds the running collector so it can be cancelled, and is null while not tracking.
     */
    private var stateTrackingJob: Job? = null
    // endregion

    // region Interface Implementation

    override val applicationStateFlow: StateFlow<ApplicationState>
        get() = applicationState.asStateFlow()

    override fun startTracking(
        scope: CoroutineScope,
        onStateChange: (ApplicationState) -> Unit,
    ) {
        // Cancels any earlier collector so two jobs never update the state or fire callbacks at
        // once.
        stopTracking()

        stateTrackingJob =
            OblatecSDK.isPausedFlow().onEach { isPaused ->
                val newState = if (isPaused) ApplicationState.BACKGROUND else ApplicationState.FOREGROUND
                // Set before the callback runs, so the callback reads the new value from
                // applicationStateFlow.
                applicationState.value = newState

                onStateChange.invoke(newState)
            }.launchIn(scope)
    }

    override fun stopTracking() {
        stateTrackingJob?.cancel()
        // Cleared so a later stop or restart finds nothing left to cancel.
        stateTrackingJob = null
    }

    // endregion
}
