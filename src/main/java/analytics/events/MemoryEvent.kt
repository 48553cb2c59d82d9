package analytics.events

import app.analytics.AnalyticEvent
import com.jalralix.threetiles.theme.Theme

/**
 * Kind chooses between writing the theme id and acting as a theme filter
 */
class MemoryEvent(val theme: Theme, val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        0, 1, 2 -> {
            (p1 as AnalyticEvent).put("Memory", theme.id)
            Unit
        }

        // Any other kind acts as a filter that drops the held theme
        else -> p1 as Theme !== theme
    }
}
