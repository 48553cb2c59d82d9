/*
 * Turns the remote app state into stored race data. It takes the first race-info element, saves
 * its races and started-race count through the manager's data source, and then refreshes the
 * races. The whole run is wrapped by runSuspendCatching and unwrapped with getOrNull, so a failure
 * yields null, the same as when there is no race data.
 */
package com.jalralix.threetiles.norlatix.race.data

import com.jalralix.threetiles.sync.core.RemoteAppState
import app.progress.PlayerProfile
import app.progress.RaceRecord
import app.progress.ValraNorResult
import app.login.playgames.runSuspendCatching

internal class ApplyRemoteAppStateFunction(
    private val elements: List<RemoteAppState.Element>,
    private val manager: ValraNorManager
) {
    suspend operator fun invoke(): ValraNorManager.RaceSyncResult? {
        return runSuspendCatching {
            // Only the first ValraNorInfoAppState element is used; later ones are ignored.
            val state =
                elements
                    .filterIsInstance<ValraNorManager.ValraNorInfoAppState>()
                    .firstOrNull()
                    ?: return@runSuspendCatching null  //there is no tile race info in the remote app state
            val races = state.races

            // A missing or empty race list still stores the started-race count when one is
            // present. It then returns null, so no sync result comes back.
            if (races.isNullOrEmpty()) {
                state.startedRacesCount?.let {
                    manager.dataSource.setStartedRacesCount(it)
                }
                null
            } else {
                // Each remote race is mapped to a RaceRecord. A missing actualEndTime,
                // finishedLevels or seenLevels becomes 0, and raceResult is mapped through
                // ValraNorResult.forNumber.
                val stack = races.map {
                    RaceRecord.newBuilder()
                        .setId(it.raceId)
                        .setRaceInstanceId(it.raceInstanceId)
                        .setRaceResult(ValraNorResult.forNumber(it.raceResult))
                        .setStartedAt(it.startedAt)
                        .setDuration(it.duration)
                        .setActualEndTime(it.actualEndTime ?: 0)
                        .setTargetLevels(it.targetLevels)
                        .setFinishedLevels(it.finishedLevels ?: 0)
                        .setSeenLevels(it.seenLevels ?: 0)
                        .addAllEnemies(it.enemies.map { enemy ->
                            PlayerProfile.newBuilder()
                                .setName(enemy.name)
                                .setAvatarId(enemy.avatarId)
                                .setSeenLevels(enemy.seenLevels)
                                .addAllLevelIntervals(enemy.levelIntervals)
                                .build()
                        })
                        .build()
                }

                // The records and the count are written together, with the count falling back to
                // 0. The value returned by the write is passed to fetchRaces, whose result is what
                // this call returns.
                val data = manager.dataSource.write(stack, state.startedRacesCount ?: 0)
                manager.fetchRaces(data)
            }
        }.getOrNull()
    }
}
