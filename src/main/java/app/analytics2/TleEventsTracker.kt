/*
 * Keeps per-category completion counters in a preference store named "3t_tle_events". For each
 * TleCategory there is a count of completed events and a count of completed levels, and the
 * increment methods look up the matching Preference and increment it.
 */
package app.analytics2

import android.app.Application
import app.prefs.PrefsBase
import app.prefs.increment
import com.jalralix.threetiles.tle.data.TleCategory
import javax.inject.Inject
import javax.inject.Singleton
import com.f2prateek.rx.preferences2.Preference

@Singleton
class TleEventsTracker @Inject constructor(
    app: Application
) : PrefsBase(app, "3t_tle_events") {

    fun tleCompletedCount(category: TleCategory): Preference<Int> {
        // The when is exhaustive over the three categories, so adding a category requires a new
        // key here. The Advent keys lack the "Tle" part, and renaming any key string would orphan
        // its stored count.
        return when (category) {
            TleCategory.Full -> {
                store.getInteger("fullTleCompletedCount")
            }
            TleCategory.Short -> {
                store.getInteger("shortTleCompletedCount")
            }
            TleCategory.Advent -> {
                store.getInteger("adventCompletedCount")
            }
        }
    }

    /**
     * Uses key names separate from tleCompletedCount, so the level and event counters never share
     * storage.
     */
    fun tleLevelsCompletedCount(category: TleCategory): Preference<Int> {
        return when (category) {
            TleCategory.Full -> {
                store.getInteger("fullTleLevelsCompletedCount")
            }
            TleCategory.Short -> {
                store.getInteger("shortTleLevelsCompletedCount")
            }
            TleCategory.Advent -> {
                store.getInteger("adventLevelsCompletedCount")
            }
        }
    }

    fun incrementTleCompleted(tleCategory: TleCategory) {
        tleCompletedCount(tleCategory).increment()
    }

    fun incrementTleLevelCompleted(tleCategory: TleCategory) {
        tleLevelsCompletedCount(tleCategory).increment()
    }

}
