/*
 * Gameplay event carrying a list of ids; GameController passes it to TrayRemovalHandler.
 */
package app.game.model

data class TilesCollapsedEvent(
    val ids: List<Int>
): GameEvent()
