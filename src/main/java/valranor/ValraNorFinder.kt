/*
 * Finds a status race by id; the first match wins, and it gives null if there is none.
 */
package valranor

fun ValraNorStatus.findRace(raceId: String): ValraNorStatus.RaceState? = races.firstOrNull { it.raceId == raceId }
