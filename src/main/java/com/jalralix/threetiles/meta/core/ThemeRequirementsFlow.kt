/*
 * Presents a flow of SyncDependentData as a flow of theme-list pairs, mapping every upstream value
 * through ThemeRequirementsCollector.
 */
package com.jalralix.threetiles.meta.core

import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.sync.SyncDependentData

class ThemeRequirementsFlow(
  private val upstream: Flow<SyncDependentData<*>?>
) : Flow<Pair<List<Theme>, List<Theme>>?> {

  override suspend fun collect(
    collector: FlowCollector<Pair<List<Theme>, List<Theme>>?>
  ) {
    upstream.collect(ThemeRequirementsCollector(collector))
  }
}
