/*
 * Exposes debug switches and numeric overrides as rx-preferences values kept under the "3t_debug"
 * name through the store inherited from PrefsBase. Each property is a getter that asks store for a
 * typed Preference by key and default on each access, so values are read and set through the
 * returned Preference. Changing a key string leaves any value saved under the old key unread.
 */
package com.jalralix.threetiles.debug

import android.app.Application
import app.prefs.PrefsBase
import javax.inject.Inject
import javax.inject.Singleton
import com.f2prateek.rx.preferences2.Preference

@Singleton
class DebugPreferences @Inject constructor(
  app: Application
) : PrefsBase(app, "3t_debug") {

  /**
   * Both stone-tile bounds default to 0, and nothing here checks that the minimum stays at or
   * below the maximum.
   */
  val minStoneTiles: Preference<Int>
    get() = store.getInteger("min_stone_tiles", 0)

  val maxStoneTiles: Preference<Int>
    get() = store.getInteger("max_stone_tiles", 0)

  val skipRewards: Preference<Boolean>
    get() = store.getBoolean("skip_rewards", false)

  /**
   * These two, like isTimeSyncEnabled and isEasyTleLevelsEnabled, default to true, unlike the
   * other explicit defaults.
   */
  val useGandalfGeoIP: Preference<Boolean>
    get() = store.getBoolean("gandalf_geo_ip", true)

  val useStagingGandalf: Preference<Boolean>
    get() = store.getBoolean("gandalf_staging_env", true)

  val disableInterstitial: Preference<Boolean>
    get() = store.getBoolean("disable_interstitial", false)

  /**
   * The stored key is this string, not the property name.
   */
  val jalveVexTilesCount: Preference<Int>
    get() = store.getInteger("jalveVexTilesCount", 0)

  val jalveVexStepsBeforeSelection: Preference<Int>
    get() = store.getInteger("jalveVexStepsBeforeSelection", 0)

  /**
   * This flag, useReleaseBilling, unlockAllMetaLayers and isGandalfAnalyticsTweakEnabled pass no
   * default, so they start with store's own default.
   */
  val addAllMetaLayersAtOnce: Preference<Boolean>
    get() = store.getBoolean("addAllMetaLayersAtOnce")

  val winAfterCollapse: Preference<Boolean>
    get() = store.getBoolean("winAfterCollapse", false)

  val qteDelay3s: Preference<Boolean>
    get() = store.getBoolean("qteDelay3s", false)

  val translucentStones: Preference<Boolean>
    get() = store.getBoolean("translucentStones", false)

  val showStreakInfo: Preference<Boolean>
    get() = store.getBoolean("showStreakInfo", false)

  val forcePremium: Preference<Boolean>
    get() = store.getBoolean("forcePremium", false)

  val useReleaseBilling: Preference<Boolean>
    get() = store.getBoolean("useReleaseBilling")

  val unlockAllMetaLayers: Preference<Boolean>
    get() = store.getBoolean("unlockAllMetaLayers")

  val isGandalfAnalyticsTweakEnabled: Preference<Boolean>
    get() = store.getBoolean("isGandalfAnalyticsTweakEnabled")

  val isTimeSyncEnabled: Preference<Boolean>
    get() = store.getBoolean("isTimeSyncEnabled", true)

  val isEasyTleLevelsEnabled: Preference<Boolean>
    get() = store.getBoolean("isEasyTleLevelsEnabled", true)
}
