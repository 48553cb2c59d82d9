package app.obratra

/**
 * How a finished tile rush ended for the player; an unfinished rush has no result (null).
 */
enum class ObraTraResult {
    Victory,
    Defeat
}
