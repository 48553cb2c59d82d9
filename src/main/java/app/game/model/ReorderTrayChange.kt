/*
 * Internal GameChange carrying an ordered list of tray ids, compared by value.
 */
package app.game.model

internal data class ReorderTrayChange(val trayIds: List<Int>) : GameChange()
