package com.jalralix.threetiles.debug

import android.app.Application
import app.prefs.PrefsBase
import javax.inject.Inject
import javax.inject.Singleton
import preference.Preference

/**
 * Values live in their own prefs file, "3t_debug". Keys are stored strings, so renaming a key
 * orphans the value already saved under it.
 */
@Singleton
class DebugPreferences @Inject constructor(
  app: Application
) : PrefsBase(app, "3t_debug") {

  /**
   * A default of 0 applies until a value is stored.
   */
  val minStoneTiles: Preference<Int>
    get() = getStore().getInteger("min_stone_tiles", 0)

  val maxStoneTiles: Preference<Int>
    get() = getStore().getInteger("max_stone_tiles", 0)

  val skipRewards: Preference<Boolean>
    get() = getStore().getBoolean("skip_rewards", false)

  /**
   * This flag and useStagingGandalf default to true; most other flags default to false.
   */
  val useGandalfGeoIP: Preference<Boolean>
    get() = getStore().getBoolean("gandalf_geo_ip", true)

  val useStagingGandalf: Preference<Boolean>
    get() = getStore().getBoolean("gandalf_staging_env", true)

  val disableInterstitial: Preference<Boolean>
    get() = getStore().getBoolean("disable_interstitial", false)

  val jalveVexTilesCount: Preference<Int>
    get() = getStore().getInteger("jalveVexTilesCount", 0)

  val jalveVexStepsBeforeSelection: Preference<Int>
    get() = getStore().getInteger("jalveVexStepsBeforeSelection", 0)

  /**
   * This flag, useReleaseBilling, unlockAllMetaLayers and isGandalfAnalyticsTweakEnabled pass no
   * default, so they start with getStore()'s own default.
   */
  val addAllMetaLayersAtOnce: Preference<Boolean>
    get() = getStore().getBoolean("addAllMetaLayersAtOnce")

  val winAfterCollapse: Preference<Boolean>
    get() = getStore().getBoolean("winAfterCollapse", false)

  val qteDelay3s: Preference<Boolean>
    get() = getStore().getBoolean("qteDelay3s", false)

  val translucentStones: Preference<Boolean>
    get() = getStore().getBoolean("translucentStones", false)

  val showStreakInfo: Preference<Boolean>
    get() = getStore().getBoolean("showStreakInfo", false)

  val forcePremium: Preference<Boolean>
    get() = getStore().getBoolean("forcePremium", false)

  val useReleaseBilling: Preference<Boolean>
    get() = getStore().getBoolean("useReleaseBilling")

  val unlockAllMetaLayers: Preference<Boolean>
    get() = getStore().getBoolean("unlockAllMetaLayers")

  val isGandalfAnalyticsTweakEnabled: Preference<Boolean>
    get() = getStore().getBoolean("isGandalfAnalyticsTweakEnabled")

  val isTimeSyncEnabled: Preference<Boolean>
    get() = getStore().getBoolean("isTimeSyncEnabled", true)

  val isEasyTleLevelsEnabled: Preference<Boolean>
    get() = getStore().getBoolean("isEasyTleLevelsEnabled", true)
}
