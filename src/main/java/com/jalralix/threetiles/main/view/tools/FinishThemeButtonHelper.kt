/*
 * Exposes a read-only visibility flag for the finish-theme button, driven by two flows that init
 * starts collecting. init first resets the flag to false, then combines the latest auto-finish
 * theme with the completion-flow state for as long as the fragment's view lifecycle lasts.
 */
package com.jalralix.threetiles.main.view.tools

import androidx.lifecycle.lifecycleScope
import app.norlatix.autointro.ThemeCompletionFlow
import app.sync.SyncDependentData
import com.jalralix.threetiles.main.view.MainFragment
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FinishThemeButtonHelper @Inject constructor() {

    private val visibilityState = MutableStateFlow(false)

    val isVisible : StateFlow<Boolean> get() = visibilityState

    fun init(
        fragment: MainFragment,
        themeCompletionFlowState: Flow<ThemeCompletionFlow.State>,
        readyToAutoFinishTheme: Flow<SyncDependentData<Theme?>?>
    ) {
        visibilityState.tryEmit(false)

        readyToAutoFinishTheme
            .combine(themeCompletionFlowState) { theme, state ->
                theme?.data to state
            }.onEach { (theme, state) ->
                if (state == ThemeCompletionFlow.State.Idle) {
                    visibilityState.emit(theme != null)
                }
            }.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
    }

}
