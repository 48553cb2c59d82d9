/*
 * Returns the first event whose id matches, or null if no event does.
 */
package app.obratra

import app.obratra.ObraTraStatus.ObraTraEvent

fun ObraTraStatus.findEvent(eventId: String): ObraTraEvent? {
    return events.find { it.eventId == eventId }
}
