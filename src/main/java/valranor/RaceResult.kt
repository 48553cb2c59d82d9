package valranor

/**
 * How a finished tile race ended for the player; an unfinished race has no result (null).
 */
enum class RaceResult {
    Victory,
    Defeat,
    Draw
}
