/*
 * Models ObraTra event state as a list of events, each either ready or active, plus an
 * isTimeTrusted flag.
 */
package app.obratra

import com.jalralix.threetiles.inapps.model.ProductBonus

data class ObraTraStatus(
    val events: List<ObraTraEvent>,
    val isTimeTrusted: Boolean,
) {

    /**
     * Every event carries an id, which findEvent uses to match events.
     */
    sealed interface ObraTraEvent {
        val eventId: String

        /**
         * A ready event has a duration but no start time yet.
         */
        data class ReadyEvent(
            override val eventId: String,
            val duration: Long,
        ) : ObraTraEvent

        data class ActiveEvent(
            override val eventId: String,
            val startTime: Long,
            val duration: Long,
            val collectedTiles: Int,
            val userPosition: Int,
            val enemies: List<ObraTraEnemy>,
            val prize: ProductBonus?,
            val result: ObraTraResult?,
        ) : ObraTraEvent {

            /**
             * Computed on each read, so a start of 1000 with a duration of 500 gives 1500, in the
             * same unit as both fields.
             */
            val endTime: Long
                get() = startTime + duration
        }
    }
}
