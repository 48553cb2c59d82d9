/*
 * Links the tutorial screen to TutorialManager. Its Rx streams are turned into LiveData for the
 * view. When the tutorial completes, the win sound plays and a one-shot event opens the completion
 * dialog. Game events go to the manager first, then sound and vibration follow. Playing or
 * skipping closes the screen and logs a pass or skip event. Either way a preference is set asking
 * for the onboarding event.
 */
package com.jalralix.threetiles.tutorial

import android.view.View
import android.widget.CompoundButton
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.utils.livedata.SingleLiveEvent
import events.TutorialPassParam
import events.TutorialPassState
import events.TutorialSkipParam
import analytics.extensions.logEvent
import events.trackEvent
import app.game.model.GameEvent
import gameplay.MatchEvent
import app.game.model.ShuffleEvent
import app.game.model.TileClickEvent
import gameplay.TileSwap
import gamestate.GameStateSoundHelper
import gamestate.GameStateVibroHelper
import javax.inject.Inject
import livedata.rx.toLiveData
import metrics.Analytics
import app.navigation.NavigationManager
import onboarding.TutorialStartTracker
import app.prefs.GamePrefs as GeneralPrefs
import app.sound.SoundEffect
import sound.SoundEffectPlayer
import sound.SoundListeners
import sound.playSound
import vibration.VibrationType

class TutorialViewModel @Inject constructor(
    private val tutorialManager: TutorialManager,
    private val navigationManager: NavigationManager,
    override val soundEffectPlayer: SoundEffectPlayer,
    private val gameStateSoundHelper: GameStateSoundHelper,
    private val gameStateVibroHelper: GameStateVibroHelper,
    private val analytics: Analytics,
    private val tutorialStartTracker: TutorialStartTracker,
    private val gandalfManager: GandalfManager,
    private val generalPrefs: GeneralPrefs,
) : BaseViewModel(), SoundListeners {

    /**
     * Each stream is hidden before conversion, so observers cannot cast it back to the manager's
     * subject.
     */
    val titleResIdData = tutorialManager.titleResId.hide().toLiveData()
    val bodyResIdData = tutorialManager.bodyResId.hide().toLiveData()
    val isUndoAvailableData = tutorialManager.isUndoAvailable.hide().toLiveData()
    val isHintAvailableData = tutorialManager.isHintAvailable.hide().toLiveData()
    val isShuffleAvailableData = tutorialManager.isShuffleAvailable.hide().toLiveData()
    val clickHighlightChange = tutorialManager.clickHighlight.hide().toLiveData()
    val showTutorialCompleteDialog = SingleLiveEvent<Unit>()
    /**
     * The win sound plays inside the stream, so it only plays while something observes
     * showConfetti.
     */
    val showConfetti = tutorialManager
        .confettiEvents
        .hide()
        .doOnNext { playSound(SoundEffect.Win) }
        .toLiveData()
    /**
     * This is not converted or subscribed here. The sound and vibration side effects run once per
     * subscriber, for each state.
     */
    val gameStateChange = tutorialManager.gameState
        .doOnNext {
            gameStateSoundHelper.onGameState(it)
            gameStateVibroHelper.onGameState(it)
        }

    /**
     * This subscribes as soon as the view model is built. The disposable is held in
     * onClearedDisposable, so it lasts until the view model is cleared.
     */
    private val tutorialCompleteDisposable = tutorialManager
        .completeEvents
        .hide()
        .doOnNext { playSound(SoundEffect.Win) }
        .subscribe { showTutorialCompleteDialog.call() }
        .also { onClearedDisposable.add(it) }

    init {
        // The stored flag makes "Tutorial Started" log only the first time. Later instances find
        // it already true and skip logging.
        tutorialStartTracker.prefs.storage().preference("isTutorialStartTracked", false).let { pref ->
            if (!pref.get()) {
                pref.set(true)
                tutorialStartTracker.analytics.logEvent("Tutorial Started", null)
            }
        }
    }

    // tutorial events

    fun onViewCreated() {
        tutorialManager.start()
    }

    fun gameEvent(event: GameEvent) {
        // The manager handles the event before feedback. A tile click gets a click sound and a
        // short vibration, a match gets a medium vibration, and other events get neither.
        tutorialManager.handleEvent(event)
        if (event is TileClickEvent) {
            gameStateSoundHelper.soundPlayer.play(SoundEffect.TileClick)
        }
        val vibrator = gameStateVibroHelper.vibrator
        if (event is TileClickEvent) {
            vibrator.vibrate(VibrationType.Short)
        } else if (event is MatchEvent) {
            vibrator.vibrate(VibrationType.Medium)
        }
    }

    // play button

    fun onPlayClicked() {
        onTutorialCompleted(false)
    }

    // shuffle button

    fun onShuffleClicked() {
        // A fixed list of swaps is used, not a random one, so every shuffle in the tutorial gives
        // the same layout.
        val shuffledList = listOf(
            TileSwap(TilePosition(0, 0, 0), TilePosition(0, 1, 2), false),
            TileSwap(TilePosition(0, 0, 1), TilePosition(0, 0, 2), false),
            TileSwap(TilePosition(0, 0, 2), TilePosition(1, 0, 1), true),
            TileSwap(TilePosition(0, 1, 0), TilePosition(0, 2, 0), true),
            TileSwap(TilePosition(0, 1, 1), TilePosition(1, 0, 0), true),
            TileSwap(TilePosition(0, 1, 2), TilePosition(0, 0, 1), false),
            TileSwap(TilePosition(0, 2, 0), TilePosition(0, 1, 1), false),
            TileSwap(TilePosition(0, 2, 2), TilePosition(0, 1, 0), false),
            TileSwap(TilePosition(1, 0, 0), TilePosition(1, 1, 1), true),
            TileSwap(TilePosition(1, 0, 1), TilePosition(0, 0, 0), false),
            TileSwap(TilePosition(1, 1, 1), TilePosition(0, 2, 2), false)
        )
        tutorialManager.handleEvent(ShuffleEvent(shuffledList))
    }

    // skip button

    fun onSkipClicked() {
        // Dispose comes before finish(true). After that, no completion event can play the win
        // sound or show the completion dialog.
        tutorialCompleteDisposable.dispose()
        tutorialManager.finish(true)
        onTutorialCompleted(true)
    }

    /**
     * Shared by play (skipped = false) and skip (skipped = true). The screen is closed before any
     * analytics are sent.
     */
    private fun onTutorialCompleted(skipped: Boolean) {
        navigationManager.close()
        if (skipped) {
            analytics.logEvent(
                "Tutorial Passed",
                TutorialPassParam(TutorialPassState.Skipped)
            )
            analytics.trackEvent(
                "ftue_tutorial_skip",
                TutorialSkipParam(
                    when (tutorialManager.currentTutorialStage) {
                        TutorialStage.None -> 1
                        TutorialStage.FirstMoveHighlight -> 1
                        TutorialStage.FirstMove -> 2
                        TutorialStage.SecondMoveHighlight -> 2
                        TutorialStage.SecondMove -> 3
                        TutorialStage.UndoHintHighlight -> 4
                        TutorialStage.UndoHint -> 4
                        TutorialStage.ShuffleHighlight -> 4
                        TutorialStage.DialogHighlight -> 5
                    }
                )
            )
        } else {
            analytics.logEvent(
                "Tutorial Passed",
                TutorialPassParam(TutorialPassState.Passed)
            )
        }
        // Set to true on both paths, whether the tutorial was passed or skipped.
        generalPrefs.storage().preference("isOnboardingEventRequired", false).set(true)
    }

    // ui event listeners
    override fun setSoundSingleClickListener(
        view: View,
        soundEffect: SoundEffect,
        listener: (View) -> Unit
    ) {
        // These overrides only forward to the SoundListeners defaults, which use the
        // soundEffectPlayer injected above.
        super.setSoundSingleClickListener(view, soundEffect, listener)
    }

    override fun setSoundClickListener(view: View, soundEffect: SoundEffect, listener: (View) -> Unit) {
        super.setSoundClickListener(view, soundEffect, listener)
    }

    override fun setSoundCheckedChangeListener(
        button: CompoundButton,
        soundEffect: SoundEffect,
        listener: (View, Boolean) -> Unit
    ) {
        super.setSoundCheckedChangeListener(button, soundEffect, listener)
    }
}
