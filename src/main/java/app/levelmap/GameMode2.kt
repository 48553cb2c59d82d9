package app.levelmap

/**
 * How a TLE map is opened: to pick a level, after a won level, or after a lost one.
 */
enum class GameMode2 {
    Map,
    Victory,
    GameOver
}
