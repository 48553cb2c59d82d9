package app.stones

/**
 * Remote config of stone tiles (key stoneTilesConfig): whether levels may hold stones, and how
 * many merges beside a stone break it when a level names no count of its own.
 */
data class StoneTilesConfig(
    val isEnabled: Boolean = false,
    val mergesToDestroy: Int? = null,
)
