/*
 * Shows the infinity booster trainer dialog at most once: the first time a game has started with
 * no other dialog open while the screen is resumed. init registers a resume observer that builds a
 * flow chain from the shown flag, the latest theme, that theme's booster states and the
 * game-started state. updateTheme feeds themeFlow, and the shown flag is set as the dialog is
 * queued. init must run before updateTheme, because updateTheme launches in the scope that init
 * stores.
 */
package com.jalralix.threetiles.game.view.tools

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.gamemode.gameMode
import app.obstacles.ObstacleManager
import app.prefs.GamePrefs
import app.prefs.asFlow
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.boosters.BoostersManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject

class InfinityTutorialController @Inject constructor(
    generalPrefs: GamePrefs,
    val obstacleManager: ObstacleManager,
    private val boostersManager: BoostersManager,
    val dialogManager: DialogManager
) {
    private var tutorialJob: Job? = null
    private var lifecycleScope: CoroutineScope? = null
    val tutorialShown = generalPrefs.isInfinityTutorialShown
    val themeFlow = MutableStateFlow<Theme?>(null)

    // Combines the state of every booster type for the game mode of the given theme
    fun observeBoosters(theme: Theme) =
        combine(
            BoosterType.entries.map { type ->
                boostersManager.observeBoosterState(type, theme.gameMode)
                    .map { state -> type to state }
                    .asFlow()
            }
        ) { states -> states.toMap() }

    fun init(lifecycle: Lifecycle, lifecycleScope: CoroutineScope) {

        // Once the tutorial has been shown, no scope or observer is stored, so later updateTheme
        // calls do nothing.
        if (tutorialShown.get()) {
            return
        }

        this.lifecycleScope = lifecycleScope

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {

                if (tutorialShown.get()) {
                    return
                }

                // Each flatMapLatest drops the previous inner flow, so a new theme re-subscribes
                // to its own boosters. The dialog check runs only per emission, so a state
                // arriving while a dialog is open is dropped and the chain waits for the next one.
                // take(1) ends the chain after the first match.
                tutorialJob = tutorialShown
                    .asFlow()
                    .filter { shown -> !shown }
                    .flatMapLatest { themeFlow }
                    .filterNotNull()
                    .flatMapLatest { theme -> observeBoosters(theme) }
                    .flatMapLatest { boosters ->
                        obstacleManager.gameStartedState.map { started -> if (started) boosters else null }
                    }
                    .filterNotNull()
                    .filterNot { dialogManager.getCurrentDialog() != null }
                    .mapNotNull { it }
                    .take(1)
                    .onEach {
                        // Checked again because the flag may have been set after the resume check.
                        if (!tutorialShown.get()) {
                            dialogManager.addDialog {
                                showInfinityBoosterTrainer(it)
                            }
                            tutorialShown.set(true)
                        }
                    }
                    .launchIn(lifecycleScope)
            }

            override fun onPause(owner: LifecycleOwner) {
                // Cancelled on pause and rebuilt on resume; themeFlow is a StateFlow, so the
                // rebuilt chain receives the latest theme at once.
                tutorialJob?.cancel()
                tutorialJob = null
            }
        })
    }

    fun updateTheme(newTheme: Theme) {
        lifecycleScope?.launch {
            themeFlow.emit(newTheme)
        }
    }
}
