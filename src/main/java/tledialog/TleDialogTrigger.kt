package tledialog

/**
 * What opens an event season's dialog from the game screen: the pause button, or a won level.
 */
enum class TleDialogTrigger {
    Pause,
    Victory,
}
