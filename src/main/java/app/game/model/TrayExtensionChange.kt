/*
 * Game change reporting the tray's extension flag, capacity, extra cell count and second-cell
 * setting.
 */
package app.game.model

data class TrayExtensionChange(
    val isTrayExtended: Boolean,
    val trayCapacity: Int,
    val extraTrayCellsCount: Int,
    val isSecondCellEnabled: Boolean,
) : GameChange()
