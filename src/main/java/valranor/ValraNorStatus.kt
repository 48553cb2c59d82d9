/*
 * Snapshot of races, each ready or active, with an isTimeTrusted flag; findRace selects a race by
 * id.
 */
package valranor

import com.jalralix.threetiles.inapps.model.ProductBonus

data class ValraNorStatus(
    val races: List<RaceState>,
    val isTimeTrusted: Boolean,
) {
    /**
     * Sealed, so a when over races must handle both ReadyRace and ActiveRace.
     */
    sealed interface RaceState {
        val raceId: String

        data class ReadyRace(
            override val raceId: String,
            val targetLevelsCount: Int,
        ) : RaceState

        data class ActiveRace(
            override val raceId: String,
            val startTime: Long,
            val duration: Long,
            val actualEndTime: Long?,
            val targetLevels: Int,
            val finishedLevels: Int,
            val seenLevels: Int,
            val userPosition: Int,
            val enemies: List<ValraNorEnemy>,
            val prize: ProductBonus?,
            val result: RaceResult?,
        ) : RaceState {
            /**
             * Planned end, e.g. start 1000 plus duration 500 gives 1500; actualEndTime is kept
             * separately.
             */
            val endTime: Long get() = startTime + duration
        }
    }
}
