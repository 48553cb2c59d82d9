/*
 * Immutable snapshot of the tray's extension state, extra cell count and second-cell flag.
 */
package app.game

data class TrayState(
        val isTrayExtended: Boolean,
        val extraCellNumber: Int,
        val isSecondCellEnabled: Boolean
)
