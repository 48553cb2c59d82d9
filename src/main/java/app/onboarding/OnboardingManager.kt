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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun OnboardingManager.gameEvent(
    gameEvent: GameEvent,
    level: Level?
): OnboardingState {
    // Suspends until a non-null state is available.
    val state = state.filterNotNull().first()
    // Once onboarding is Done, or the level has isTle set, game events never change the state.
    if (state.step == OnboardingStep.Done || level?.isTle == true) return state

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

    // When trigger yields null, the state read above is returned unchanged.
    return trigger(event) ?: state
}
