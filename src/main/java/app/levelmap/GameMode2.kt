package app.levelmap

/**
 * How a TLE map is opened: to pick a level, or after a won level.
 */
enum class GameMode2 {
    Map,
    Victory
}
