/*
 * Plays real game-controller moves on one bundled level and checks undo, hint and revive through
 * the resulting game state. startLevel loads the level, gives each filled cell a tile type by its
 * index, subscribes to the controller's changes and starts the game. tap sends a click and then
 * calls settle. settle acknowledges the tray and answers every collapse the controller announced,
 * so each next event meets a state at rest.
 */
package app.gameplay

import android.app.Application
import app.campaign.promo.GandalfHolder
import app.di.AppConfig
import app.difficulty.LevelSchemeLoader
import app.game.model.CollapseTilesChange
import app.game.model.GameChange
import app.game.model.GameController
import app.game.model.GameState
import app.game.model.HintEvent
import app.game.model.ReviveEvent
import app.game.model.TileClickEvent
import app.game.model.TilesCollapsedEvent
import app.game.model.TraySyncEvent
import app.game.model.UndoEvent
import app.gameplay.handlers.BoosterClickHandler
import app.gameplay.handlers.ExtraTrayHandler
import app.gameplay.handlers.HintHandler
import app.gameplay.handlers.JokerPositionsHandler
import app.gameplay.handlers.PassThroughHandler
import app.gameplay.handlers.ReviveHandler
import app.gameplay.handlers.ShuffleStepHandler
import app.gameplay.handlers.TileClickHandler
import app.gameplay.handlers.TrayRemovalHandler
import app.gameplay.handlers.TrayUpdateHandler
import app.gameplay.handlers.UndoMoveHandler
import app.gdpr.GdprConsent
import app.prefs.GamePrefs
import app.remoteconfig.RemoteConfig
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.content.tile.Tile
import com.jalralix.threetiles.debug.DebugPreferences
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Plays the bundled level levels/S1Level1.json (12 tiles on one layer, 4 tile types) through the
 * game controller and its handlers, answering each change as the game view does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayLevelTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The changes the controller emits; settle takes the collapse changes out of this list as it
     * answers them.
     */
    private val changes = mutableListOf<GameChange>()

    private val controller = GameController(
        AppConfig(),
        TileClickHandler(), TrayRemovalHandler(), TrayUpdateHandler(), HintHandler(),
        UndoMoveHandler(), BoosterClickHandler(), ExtraTrayHandler(),
        ReviveHandler(RemoteConfig(GandalfHolder(app, AppConfig(), GamePrefs(app, GdprConsent(app))))),
        JokerPositionsHandler(), PassThroughHandler(), ShuffleStepHandler(),
    )

    /** Field positions in layout order; the tile at the n-th position has type n % 4 (n % tileTypes when given). */
    private val positions = mutableListOf<TilePosition>()

    private fun startLevel(tileTypes: Int? = null) {
        val scheme = LevelSchemeLoader(app, DebugPreferences(app)).load("levels/S1Level1.json", true, false)
        val tiles = scheme.map.copyStructure<Tile>()
        // Walks every cell of every layer; only filled cells get a tile, in the same order their
        // positions are recorded.
        scheme.map.forEachIndexed { layer, x, y, filled ->
            if (filled) {
                // With the level's 4 types, positions 0, 4 and 8 share type 0; with 12 types every
                // tile is unique.
                tiles[layer, x, y] = Tile(positions.size % (tileTypes ?: scheme.uniqueTiles))
                positions.add(TilePosition(layer, x, y))
            }
        }
        // Subscribes before start, so changes emitted as the game starts are recorded too.
        controller.changes.subscribe { changes.add(it) }
        controller.start(GameState(tiles = tiles, shuffleRule = scheme.shuffleRule, isEasyLevel = false))
    }

    private fun tap(position: TilePosition) {
        controller.handleEvent(TileClickEvent(position))
        settle()
    }

    /** What the view reports once the tiles have landed in the tray and any triple has gone. */
    private fun settle() {
        val state = controller.gameState!!
        // Reports every current tray tile, keyed by its id, in a single sync event.
        controller.handleEvent(TraySyncEvent(state.tray.associate { it.id to false }))
        // Iterates a filtered copy, so removing from changes inside the loop is allowed; each
        // collapse is answered once and is not seen again.
        changes.filterIsInstance<CollapseTilesChange>().forEach {
            changes.remove(it)
            controller.handleEvent(TilesCollapsedEvent(it.ids))
        }
    }

    @Test
    fun undoPutsTheLastTappedTileBackOnTheField() {
        startLevel()
        tap(positions[0])
        tap(positions[1])

        // Two taps put two tiles in the tray; undo must return the second, leaving one tile there
        // and its cell filled again.
        assertTrue(controller.handleEvent(UndoEvent))
        assertEquals(1, controller.gameState!!.tray.size)
        assertNotNull(controller.gameState!!.field[positions[1]])
    }

    @Test
    fun hintCompletesATripleThatThenClears() {
        startLevel()
        tap(positions[0])

        // After one type-0 tile, the hint finishes that type's triple; once settled, the three
        // tiles collapse, leaving an empty tray and 12 − 3 = 9 tiles on the field.
        assertTrue(controller.handleEvent(HintEvent))
        settle()
        assertTrue(controller.gameState!!.tray.isEmpty())
        assertEquals(9, positions.count { controller.gameState!!.field[it] != null })
    }

    @Test
    fun reviveEndsWhenTheFieldCannotCompleteAnyTrayTile() {
        // Twelve types make every tile distinct, so six taps leave six unmatched tiles that no
        // field tile can complete.
        startLevel(tileTypes = 12)
        positions.take(6).forEach { tap(it) }

        var revived = false
        // Runs the revive on a daemon thread joined for at most 10 s, so a revive that never
        // returns fails the assert instead of hanging the run.
        thread(isDaemon = true) { revived = controller.handleEvent(ReviveEvent) }.join(10_000)
        assertTrue("revive ended", revived)
        // The failed revive leaves the tray's six tiles where they were.
        assertEquals(6, controller.gameState!!.tray.size)
    }
}
