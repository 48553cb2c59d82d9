package io.oblatec.internal.displaybanner

import io.oblatec.internal.lifecycle.ApplicationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides tracking of the application state transitions between foreground and background
 */
public interface ApplicationStateProvider {
    /**
     * Live [ApplicationState] flow. Updates from the moment the [startTracking] is called.
     */
    public val applicationStateFlow: StateFlow<ApplicationState>

    /**
     * Starts tracking the application state.
     *
     * @param onStateChange Callback to be invoked when the application state changes.
     */
    public fun startTracking(
        scope: CoroutineScope,
        onStateChange: (ApplicationState) -> Unit,
    )

    /**
     * Stops tracking the application state.
     */
    public fun stopTracking()
}
