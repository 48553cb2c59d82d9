/*
 * Exposes four persisted interstitial counters, each a fresh preference handle over one named
 * store, which InterCountTracker reads and updates.
 */
package app.interads

import android.app.Application
import app.prefs.PrefsBase
import javax.inject.Inject
import javax.inject.Singleton
import com.f2prateek.rx.preferences2.Preference

@Singleton
class InterCountPrefs @Inject constructor(
    app: Application
) : PrefsBase(app, "3t_inter_count") {
    val totalCount: Preference<Int> get() = store.getInteger("total")
    val dailyCount: Preference<Int> get() = store.getInteger("daily")
    val inSessionCount: Preference<Int> get() = store.getInteger("session")
    /**
     * Holds the UTC day boundary, in epoch milliseconds, at which the daily count was last reset.
     */
    val dayStart: Preference<Long> get() = store.getLong("dayStart")
}
