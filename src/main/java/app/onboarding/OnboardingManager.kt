/*
 * Moves a player along a fixed route of onboarding steps, and advances only when the current
 * step's trigger accepts an incoming event. The gameEvent extension converts gameplay events into
 * OnboardingEvents and passes them to trigger, which can also be called directly. State starts as
 * null and is loaded once from the data store on the app scope. After that, trigger, disable and
 * skipBoosters change it through update, which publishes the new state and writes it back. One
 * mutex serialises loading and these changes, so each one starts from the latest state.
 */
package app.onboarding

import app.game.model.AppearanceCompleteEvent
import app.game.model.ExtendTrayEvent
import app.game.model.GameEvent
import app.game.model.HintEvent
import app.game.model.ShuffleEvent
import app.game.model.TileClickEvent
import app.game.model.TilePlacedInTrayEvent
import app.game.model.TilesCollapsedEvent
import app.game.model.UndoEvent
import app.levels.Level
import app.progress.StepConfig
import androidx.datastore.core.DataStore
import appscope.AppScope
import com.jalralix.threetiles.boosters.BoosterType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Returns the state unchanged in four cases: onboarding is Done, level?.isTle() is true, the event
 * maps to nothing, or trigger reports no change. Otherwise it returns the new state from trigger.
 */
suspend fun OnboardingManager.gameEvent(
    gameEvent: GameEvent,
    level: Level?
): OnboardingState {
    // Suspends until the stored state has loaded. This read happens outside the mutex, and trigger
    // reads the state again under the lock.
    val state = state.filterNotNull().first()
    if (state.step == OnboardingStep.Done || level?.isTle() == true) return state

    // Tray placements made by a hint or a revive are ignored, so they never count as
    // TilePlacedInTray. This mapping never produces LevelFinished or any of the screen events.
    val event = when (gameEvent) {
        is AppearanceCompleteEvent -> OnboardingEvent.LevelStarted
        is TileClickEvent -> OnboardingEvent.TileClicked
        is TilesCollapsedEvent -> OnboardingEvent.TilesMerged
        is UndoEvent -> OnboardingEvent.UndoUsed
        is HintEvent -> OnboardingEvent.HintUsed
        is ShuffleEvent -> OnboardingEvent.ShuffleUsed
        is ExtendTrayEvent -> OnboardingEvent.CellUsed
        is TilePlacedInTrayEvent -> if (gameEvent.isHint || gameEvent.isRevive) null else OnboardingEvent.TilePlacedInTray
        else -> null
    } ?: return state

    return trigger(event) ?: state
}

/**
 * Leads a new player through the onboarding steps. Each step waits for its event, then the next
 * step of the route starts; steps that unlock a booster the player already got are skipped. The
 * step reached is kept in the onboarding data store.
 */
@Singleton
class OnboardingManager @Inject constructor(
    private val dataStore: DataStore<StepConfig>,
    private val appScope: AppScope,
) {

    /**
     * The order here is the order the player follows, and each step waits for the event named
     * after until. route.keys.first() is the starting step when no stored step matches.
     */
    private val route = onboardingRoute {
        step(OnboardingStep.Lesson1Step1TapFirstTile until OnboardingEvent.TileClicked)
        step(OnboardingStep.Lesson1Step2MatchFirstTriple until OnboardingEvent.TilesMerged)
        step(OnboardingStep.Lesson1Step3MatchNextTriple until OnboardingEvent.TilesMerged)
        step(OnboardingStep.Lesson1Step4FinishLevel until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson2Break until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson3Step1OrderTutorial until OnboardingEvent.OrderTutorialShown)
        step(OnboardingStep.Lesson3Step2FinishLevel until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson4Step1TryMeta until OnboardingEvent.MetaLayerAdded)
        step(OnboardingStep.Lesson4Step2StartGame until OnboardingEvent.GameStarted)
        step(OnboardingStep.Lesson5BubbleGum until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson6BubbleGum until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson7Step1StartGame until OnboardingEvent.LevelStarted)
        step(OnboardingStep.Lesson7Step2UnlockUndo until OnboardingEvent.UndoDialogShown)
        step(OnboardingStep.Lesson7Step3ClickTile until OnboardingEvent.TilePlacedInTray)
        step(OnboardingStep.Lesson7Step4UseUndo until OnboardingEvent.UndoUsed)
        step(OnboardingStep.Lesson7Step5FinishGame until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson8Step1StartGame until OnboardingEvent.LevelStarted)
        step(OnboardingStep.Lesson8Step2UnlockShuffle until OnboardingEvent.ShuffleDialogShown)
        step(OnboardingStep.Lesson8Step3UseShuffle until OnboardingEvent.ShuffleUsed)
        step(OnboardingStep.Lesson8Step4FinishGame until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson9Step1StartGame until OnboardingEvent.LevelStarted)
        step(OnboardingStep.Lesson9Step2UnlockHint until OnboardingEvent.HintDialogShown)
        step(OnboardingStep.Lesson9Step3UseHint until OnboardingEvent.HintUsed)
        step(OnboardingStep.Lesson9Step4FinishGame until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson10Break until OnboardingEvent.LevelFinished)
        step(OnboardingStep.Lesson11Step1StartGame until OnboardingEvent.LevelStarted)
        step(OnboardingStep.Lesson11Step2UnlockCell until OnboardingEvent.CellDialogShown)
        step(OnboardingStep.Lesson11Step3UseCell until OnboardingEvent.CellUsed)
        step(OnboardingStep.Lesson11Step4FinishGame until OnboardingEvent.LevelFinished)
    }

    private val mutex = Mutex()

    /**
     * Stays null until init has read the store, and every reader waits on filterNotNull for a
     * value.
     */
    private val mutableState = MutableStateFlow<OnboardingState?>(null)

    /**
     * Null until the stored step has been read.
     */
    val state: StateFlow<OnboardingState?> = mutableState.asStateFlow()

    init {
        appScope.launch {
            mutex.withLock {
                // Only the first snapshot of the store is read. Later changes to the store are not
                // followed.
                val config = dataStore.data.first()
                // Stored booster keys that findByKey cannot resolve are dropped.
                val boostersToSkip = config.boostersToSkipList.mapNotNull(BoosterType::findByKey).toSet()
                // A stored id that matches no step name starts the route at its first step.
                val step = OnboardingStep.entries.find { it.name == config.stepId } ?: route.keys.first()
                // Skipping is also applied at load, so a saved step whose booster is in the skip
                // set is passed over.
                mutableState.value = OnboardingState(step.skipping(boostersToSkip), boostersToSkip, config.isMetaOnly)
            }
        }
    }

    /**
     * Returns false while the state has not loaded yet.
     */
    fun isDone(): Boolean = state.value?.isDone == true

    /**
     * Moves on when the event is the one the current step waits for; null when nothing changed.
     */
    suspend fun trigger(event: OnboardingEvent): OnboardingState? = mutex.withLock {
        val current = state.filterNotNull().first()
        // Done and any step missing from the route have no entry, so such a state never advances.
        val builtStep = route[current.step] ?: return@withLock null
        if (!builtStep.trigger(event)) return@withLock null
        // The successor is passed through skipping, so a run of consecutive skipped steps is
        // jumped in one move.
        update(current.copy(step = builtStep.nextStep.skipping(current.boostersToSkip)))
    }

    /**
     * Runs asynchronously on the app scope, so the call returns before Done is stored.
     */
    fun disable() {
        appScope.launch {
            mutex.withLock {
                val current = state.filterNotNull().first()
                update(current.copy(step = OnboardingStep.Done))
            }
        }
    }

    /**
     * The steps that unlock these boosters are passed over from now on.
     */
    fun skipBoosters(boosters: Set<BoosterType>) {
        appScope.launch {
            mutex.withLock {
                val current = state.filterNotNull().first()
                // Boosters only accumulate in this set, and the current step is checked against
                // the enlarged set at once.
                val boostersToSkip = current.boostersToSkip + boosters
                update(current.copy(step = current.step.skipping(boostersToSkip), boostersToSkip = boostersToSkip))
            }
        }
    }

    private fun OnboardingStep.skipping(boosters: Set<BoosterType>): OnboardingStep {
        // Each booster is mapped to the step that unlocks it, and the loop follows nextStep while
        // the current step is in that set. For example, if the set holds S and S leads to T, S
        // becomes T. A step missing from the route ends at Done.
        val skipped = boosters.map(OnboardingStep.Companion::stepToInitializeBooster).toSet()
        var step = this
        while (step in skipped) {
            step = route[step]?.nextStep ?: OnboardingStep.Done
        }
        return step
    }

    /**
     * Publishes the state first, then persists a fresh StepConfig built from it. All three stored
     * fields are replaced rather than merged, and the same state is returned for callers to pass
     * on.
     */
    private suspend fun update(newState: OnboardingState): OnboardingState {
        mutableState.value = newState
        dataStore.updateData {
            StepConfig.newBuilder()
                .setStepId(newState.step.name)
                .addAllBoostersToSkip(newState.boostersToSkip.map(BoosterType::key))
                .setIsMetaOnly(newState.isMetaOnly)
                .build()
        }
        return newState
    }
}
