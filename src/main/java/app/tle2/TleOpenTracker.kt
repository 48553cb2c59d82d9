package app.tle2

import app.file.VersionChecker
import app.prefs.GamePrefs
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TleOpenTracker @Inject constructor(private val generalPrefs: GamePrefs, appVersion: VersionChecker) {

  init {
    // Stored values: -1 means opens are not tracked, 0 means never opened, and a positive value is
    // the first-open time in millis.
    if (appVersion.isAppInstalledFrom("5.20.0")) {
      // full = -1: start every category at 0
      if (generalPrefs.firstTleOpenedAt(TleCategory.Full).get() == -1L) {
        TleCategory.entries.forEach { generalPrefs.firstTleOpenedAt(it).set(0L) }
      }
    } else {
      // On older installs, an unset Full spreads -1 to every category, and those categories then
      // never record an open.
      val savedValue = generalPrefs.firstTleOpenedAt(TleCategory.Full).get()
      if (savedValue == -1L) {
        // full = -1: mark the other categories as -1 as well
        TleCategory.entries.asSequence().filter { it != TleCategory.Full }.forEach {
          generalPrefs.firstTleOpenedAt(it).set(-1L)
        }
      } else {
        // full is set: move the other categories from -1 to 0
        TleCategory.entries.asSequence().filter { it != TleCategory.Full }.forEach { category ->
          val pref = generalPrefs.firstTleOpenedAt(category)
          if (pref.get() == -1L) {
            pref.set(0L)
          }
        }
      }
    }
  }

  fun getFirstTleOpenedTime(tleType: TleType): Long? {
    // Any negative value, -1 included, comes back as null, while 0 comes back as 0.
    return generalPrefs.firstTleOpenedAt(tleType.category).get().takeIf { it >= 0 }
  }

  fun onTleOpened(tleType: TleType) {
    // only a value of 0 gets replaced by the current time
    with(generalPrefs.firstTleOpenedAt(tleType.category)) {
      // Once set, the first open time is kept, and a category holding -1 is never stamped.
      if (get() == 0L) set(System.currentTimeMillis())
    }
  }
}
