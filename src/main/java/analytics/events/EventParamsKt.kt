package analytics.events

import app.analytics.AnalyticEvent
import com.jalralix.threetiles.theme.Theme

/**
 * The memory (theme) an event is about, by its id.
 */
internal fun AnalyticEvent.memory(theme: Theme) {
    put("Memory", theme.id)
}

/**
 * Where a time-limited event was opened from.
 */
internal fun AnalyticEvent.putSource(source: TleCategoryKey) {
    put("source", source.key)
}
