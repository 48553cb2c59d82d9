/*
 * Exposes reactive SharedPreferences entries in the file named below: two integer counters and one
 * boolean flag per level and cell number.
 */
package app.prefs

import android.app.Application
import com.f2prateek.rx.preferences2.Preference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CellBubblePrefs @Inject constructor(app: Application) : PrefsBase(app, "3t_addcellbubble") {

  fun getImpressionCount(): Preference<Int> {
    return store.getInteger("showingCount")
  }

  fun getSkipCount(): Preference<Int> {
    return store.getInteger("skipCount")
  }

  fun wasLevelUsed(levelId: String, extraCellNumber: Int): Preference<Boolean> {
    // A zero cell number adds no suffix, so level "a" with 0 maps to "isShowna", and with 2 to
    // "isShowna:2".
    val cellNumberSuffix = if (extraCellNumber == 0) "" else ":$extraCellNumber"
    return store.getBoolean("isShown$levelId$cellNumberSuffix")
  }

}
