/*
 * Feeds one hand-made shuffle straight into the game's state controller and records every event
 * the game view hands to its listener, so the test can check that the completion event arrives
 * when the shuffle's only transition starts and ends on the same field position.
 */
package com.jalralix.threetiles.game

import app.game.model.GameEvent
import app.game.model.ShuffleCompleteEvent
import app.game.model.ShuffleEvent
import app.game.model.ShuffleItemTransition
import com.jalralix.threetiles.game.view.fieldview.GameView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The shuffle's end (which offers a spent-out shuffle's reward) comes even when its last tile stays in place. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShuffleEndTest : GameScreenPlayer() {

    @Test
    fun aShuffleWhoseLastTileStaysInPlaceEnds() {
        val view = game().requireView().findViewById<GameView>(R.id.gameView)
        val events = mutableListOf<GameEvent>()
        val listener = view.gameEventsListener
        // The wrapper still calls the view's own listener, so recording the events leaves the
        // game's reaction to them unchanged.
        view.gameEventsListener = { events += it; listener(it) }
        val position = field().first().fieldPosition!!
        game().viewModel.gameStateController.handleEvent(ShuffleEvent(listOf(ShuffleItemTransition(position, position, true))))
        idle(3.0)
        assertTrue("events: $events", ShuffleCompleteEvent in events)
    }
}
