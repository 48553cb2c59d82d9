/*
 * Routes gameplay events to per-event handlers and sends the resulting game changes out through
 * one shared stream. Each handler is attached once, at construction, with its own HandlerContext.
 * Through that context a handler reads the controller's current state, settings and win flag, and
 * posts changes. Handlers see a null gameState until start is called. start also emits a
 * GameStartChange describing the field and tray.
 */
package app.game.model

import app.di.AppConfig
import app.gameplay.handlers.BoosterClickHandler
import app.gameplay.handlers.EventHandler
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
import logging.ErrorLogger
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import kotlin.reflect.KClass

class GameController @Inject constructor(
    private val appConfig: AppConfig,
    tileClickHandler: TileClickHandler,
    tilesCollapsedHandler: TrayRemovalHandler,
    traySynchronizationHandler: TrayUpdateHandler,
    hintHandler: HintHandler,
    undoHandler: UndoMoveHandler,
    shuffleHandler: BoosterClickHandler,
    extendTrayHandler: ExtraTrayHandler,
    reviveHandler: ReviveHandler,
    appearanceCompleteHandler: JokerPositionsHandler,
    jokersAppearanceCompleteHandler: PassThroughHandler,
    tilePlacedInTrayHandler: ShuffleStepHandler,
) {

    /**
     * Only start assigns this, because the setter is private. Handlers read it through
     * HandlerContext, so any event handled before start sees null.
     */
    var gameState: GameState? = null
        private set

    /**
     * Publicly writable, but handlers see it read-only through HandlerContext.winAfterCollapse.
     */
    var winAfterCollapse = false

    val gameLogicSettings = GameLogicSettings()

    /**
     * PublishSubject delivers only changes emitted after a subscriber joins. A subscriber added
     * after start therefore misses that GameStartChange.
     */
    private val changesRelay = PublishSubject.create<GameChange>()

    /**
     * Exposed as a plain Observable so only emitChange can push into the relay.
     */
    val changes: Observable<GameChange>
        get() = changesRelay

    /**
     * Correspond event classes to handlers and attach them to this controller immediately
     */
    private val handlers: Map<KClass<out GameEvent>, EventHandler> = mapOf(
        TileClickEvent::class to tileClickHandler.attachToHost(HandlerContext()),
        TilesCollapsedEvent::class to tilesCollapsedHandler.attachToHost(HandlerContext()),
        TraySyncEvent::class to traySynchronizationHandler.attachToHost(HandlerContext()),
        HintEvent::class to hintHandler.attachToHost(HandlerContext()),
        UndoEvent::class to undoHandler.attachToHost(HandlerContext()),
        ShuffleEvent::class to shuffleHandler.attachToHost(HandlerContext()),
        ExtendTrayEvent::class to extendTrayHandler.attachToHost(HandlerContext()),
        ReviveEvent::class to reviveHandler.attachToHost(HandlerContext()),
        AppearanceCompleteEvent::class to appearanceCompleteHandler.attachToHost(HandlerContext()),
        JokerAppearanceCompleteEvent::class to jokersAppearanceCompleteHandler.attachToHost(HandlerContext()),
        TilePlacedInTrayEvent::class to tilePlacedInTrayHandler.attachToHost(HandlerContext()),
    )

    /**
     * An inner class whose getters read the controller on every access rather than copying values.
     * A handler attached before start therefore sees gameState as soon as start assigns it.
     */
    inner class HandlerContext {
        fun postChange(change: GameChange) {
            emitChange(change)
        }

        val gameLogicSettings: GameLogicSettings
            get() = this@GameController.gameLogicSettings

        val gameState: GameState?
            get() = this@GameController.gameState

        val winAfterCollapse
            get() = this@GameController.winAfterCollapse
    }

    /**
     * Every change passes through here, whether it comes from handlers or from start. The tray is
     * logged only in the dev environment, and then the change is pushed to current subscribers.
     */
    private fun emitChange(change: GameChange) {
        if (appConfig.isDevEnvironment()) {
            ErrorLogger.d("post change=${change} tray=${gameState?.tray}")
        }
        changesRelay.onNext(change)
    }

    /**
     * Receives gameplay events and passes them to the matching handler;
     * returns false when no handler is registered for the event
     */
    fun handleEvent(event: GameEvent): Boolean {
        // The lookup uses the event's exact runtime class, so a subclass of a registered event
        // class finds no entry. Such an event, or any unregistered one, returns false without
        // being handled. Otherwise the handler's own result is returned.
        return handlers[event::class]?.handle(event) ?: false
    }

    /**
     * Start model of gameplay with the given game state.
     * Emit [GameStartChange] to notify states of UI.
     */
    fun start(state: GameState) {
        gameState = state
        // The copy has the same layout as the field. Empty cells are skipped below, so they stay
        // as copyStructure left them.
        val fieldItems = state.field.copyStructure<FieldTransportItem>()
        state.field.forEachIndexed { layerIndex, columnIndex, rowIndex, value ->
            value?.let { fieldItem ->
                fieldItems[layerIndex, columnIndex, rowIndex] = FieldTransportItem(
                    tile = fieldItem.tile.copy(),
                    state = fieldItem.state
                )
            }
        }
        // Each tray entry carries only the tile and the item id. The tray item state and tripleId
        // are not included.
        val trayItems = state.tray.map { trayItem ->
            TrayTransportItem(
                tile = trayItem.tile.copy(),
                id = trayItem.id
            )
        }
        // trayCapacity is read from the state's derived value. For example, with 2 extra cells it
        // is 9.
        val change = GameStartChange(
            tiles = fieldItems,
            tray = trayItems,
            trayCapacity = state.trayCapacity,
            isTrayExtended = state.isTrayExtended,
            isStatePersisted = state.isPersisted,
            extraTrayCellsCount = state.extraTrayCellsCount,
            isSecondCellEnabled = state.isSecondCellEnabled
        )
        // Emitted after gameState is assigned, so subscribers reacting to this change can read the
        // new state through the controller.
        emitChange(change)
    }

}
