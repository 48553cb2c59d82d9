/*
 * Turns one set of combined inputs into a MetaState, deriving the current theme's position from
 * how many themes remain unfinished.
 */
package com.jalralix.threetiles.meta.core

import com.jalralix.threetiles.theme.Theme
import app.meta.layers.MetaLayerWithConfig
import app.theme.ThemeState

class StateCombiner(
  private val themeState: ThemeState,
  private val appStateFingerprint: String?
) {
  suspend operator fun invoke(
    layers: List<MetaLayerWithConfig>,
    themes: List<Theme>,
    areResourcesReady: Boolean,
    metaFinished: Boolean?
  ): MetaState {
    // The current theme is counted as unfinished even when it is missing from the list
    val correctedThemesCount = if (themes.contains(themeState.currentTheme)) {
      themes.size
    } else {
      themes.size + 1
    }
    val totalThemes = Theme.entries.count { !it.isTle() }
    // Example: 10 themes with isTle() false and 4 unfinished ones, the current one included, give
    // 10 - 4 + 1 = 7.
    val themeNumber = totalThemes - correctedThemesCount + 1
    return MetaState(
      areResourcesReady,
      themeState,
      layers,
      themeNumber,
      metaFinished!!,
      appStateFingerprint
    )
  }
}
