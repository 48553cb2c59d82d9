package app.interads

import android.app.Application
import app.prefs.PrefsBase
import javax.inject.Inject
import javax.inject.Singleton
import ub.g_2

@Singleton
class InterCountPrefs @Inject constructor(
    app: Application
) : PrefsBase(app, "3t_inter_count") {
    /**
     * The counts and dayStart are each stored under their own key in the "3t_inter_count" file.
     */
    val totalCount: g_2<Int> get() = rxPreferences.getInteger("total")
    val dailyCount: g_2<Int> get() = rxPreferences.getInteger("daily")
    val inSessionCount: g_2<Int> get() = rxPreferences.getInteger("session")
    val dayStart: g_2<Long> get() = rxPreferences.getLong("dayStart")
}
