/*
 * Fills an AnalyticEvent with a booster label plus one integer, and the third constructor argument
 * chooses the property name for that integer.
 */
package analytics.events

import app.analytics.AnalyticEvent
import com.jalralix.threetiles.boosters.BoosterType

class BoosterEventLambda(
    private val type: BoosterType,
    private val value: Int,
    private val arg: Int
) : (AnalyticEvent) -> Unit {

    override fun invoke(event: AnalyticEvent) {
        // Only 0 gives "Grade"; any other value, not just 1, gives "After Level".
        when (arg) {
            0 -> {
                event.put("Booster", type.getAnalyticsKey())
                event.put("Grade", value)
            }
            else -> {
                event.put("Booster", type.getAnalyticsKey())
                event.put("After Level", value)
            }
        }
    }
}
