/*
 * Immutable snapshot of meta progress built by StateCombiner; theme is not stored but read from
 * themeState on each access.
 */
package com.jalralix.threetiles.meta.core

import com.jalralix.threetiles.theme.Theme
import app.meta.layers.MetaLayerWithConfig
import app.sync.AppStateFingerprintSource
import app.theme.ThemeState

data class MetaState(
  val areResourcesReady: Boolean,
  val themeState: ThemeState,
  val layersAndConfigs: List<MetaLayerWithConfig>,
  val themeNumber: Int,
  val isFinished: Boolean,
  override val appStateFingerprint: String?
) : AppStateFingerprintSource {

  val theme: Theme
    get() = themeState.currentTheme
}
