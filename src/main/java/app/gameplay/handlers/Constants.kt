package app.gameplay.handlers

/**
 * Ranks of tile types for the revive's choice of tray groups; a type with no rank sorts first, so
 * groups of unranked types keep their tray order.
 */
internal object Constants {
    val itemRanks: Map<Int, Int> = emptyMap()
}
