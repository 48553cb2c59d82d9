/*
 * Base class for game event handlers. attachToHost must run before handle, because host is
 * lateinit and gameState reads through it.
 */
package app.gameplay.handlers

import app.game.model.GameController.HandlerContext
import app.game.model.GameEvent

abstract class EventHandler {

    lateinit var host: HandlerContext
    val gameState get() = host.gameState

    fun attachToHost(host: HandlerContext): EventHandler {
        this.host = host
        return this
    }

    abstract fun handle(ev: GameEvent): Boolean

}
