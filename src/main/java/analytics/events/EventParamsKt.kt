package analytics.events

import app.analytics.AnalyticEvent
import app.prefs.GamePrefs
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import java.util.Locale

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

/**
 * Whether the event's TLE is among the completed ones of its category.
 */
internal fun AnalyticEvent.putTleFinishedFlag(tleType: TleType, prefs: GamePrefs) {
    put("is_finished", tleType.id.lowercase(Locale.US) in prefs.completedTleEventIds(tleType.category))
}

/**
 * Whether the event's skin has been opened.
 */
internal fun AnalyticEvent.putIsSkinOpened(tleType: TleType, prefs: GamePrefs) {
    put("is_skin_opened", prefs.isSkinOpened(tleType).get())
}
