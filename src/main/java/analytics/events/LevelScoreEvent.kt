/*
 * Sends level plus one, so level 0 is sent as 1, together with the score, and sets
 * skipParamsForGandalf on the event.
 */
package analytics.events

import app.analytics.AnalyticEvent

class LevelScoreEvent(val level: Int, val score: Int) :
    (AnalyticEvent) -> Unit {

    override fun invoke(p1: AnalyticEvent) {
        with(p1) {
            put("Level", level + 1)
            put("Score", score)
            skipParamsForGandalf = true
        }
    }
}
