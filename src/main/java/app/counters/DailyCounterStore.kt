package app.counters

import androidx.datastore.preferences.core.longPreferencesKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Daily counters kept in a preferences store: each counted set holds the day it was counted on,
 * and [countKey] holds how many sets were counted today.
 */
class DailyCounterStore {

    fun formatDay(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))

    companion object {
        val countKey = longPreferencesKey("count")
    }
}
