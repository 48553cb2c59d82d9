/*
 * Combines four observed sources into a stream of MetaState values and pushes them into the
 * caller's collector. The sources are layers with configs (empty lists dropped), unfinished
 * themes, resource readiness and the meta-finished preference. combine waits for one value from
 * each, then builds a fresh MetaState through StateCombiner whenever any source emits.
 */
package com.jalralix.threetiles.meta.core

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import app.prefs.asFlow
import app.theme.ThemeState

internal class DetermineStateFlow(
  private val metaStateManager: MetaStateManager,
  private val appStateFingerprint: String?
) {

  suspend operator fun invoke(
    collector: FlowCollector<MetaState>,
    themeState: ThemeState
  ) {
    // The theme is read once per call, so the layer and resource flows stay bound to it even if
    // themeState changes later.
    val theme = themeState.currentTheme
    collector.emitAll(
      combine(
        LayersNonEmptyFlow(metaStateManager.metaRepository.observeLayersWithConfig(theme)),
        metaStateManager.metaRepository.observeNotFinishedThemes()
          .distinctUntilChanged(),
        metaStateManager.resourceManager.areResourcesReady(theme)
          .distinctUntilChanged(),
        metaStateManager
          .generalPrefs.isMetaFinished
          .asFlow()
          .distinctUntilChanged()
      ) { layers, themes, resourceReady, metaFinished ->
        StateCombiner(themeState, appStateFingerprint)(
          layers,
          themes,
          resourceReady,
          metaFinished
        )
      }
    )
  }
}
