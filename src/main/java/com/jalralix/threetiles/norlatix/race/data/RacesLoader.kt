/*
 * Loads races by calling the manager's fetchRaces with no arguments.
 */
package com.jalralix.threetiles.norlatix.race.data

internal class RacesLoader(private val manager: ValraNorManager) {
    suspend operator fun invoke(): ValraNorManager.RaceSyncResult {
        return manager.fetchRaces()
    }
}
