/*
 * Casts each value's data to the pair-of-theme-lists shape that RequiredThemesCalculator returns;
 * a null value or null data is passed on as null.
 */
package com.jalralix.threetiles.meta.core

import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.flow.FlowCollector
import app.sync.SyncDependentData

class ThemeRequirementsCollector(
  private val downstream: FlowCollector<Pair<List<Theme>, List<Theme>>?>
) : FlowCollector<SyncDependentData<*>?> {
  override suspend fun emit(value: SyncDependentData<*>?) {
    val themesPair: Pair<List<Theme>, List<Theme>>? =
      (value?.data as Pair<List<Theme>, List<Theme>>?)
    downstream.emit(themesPair)
  }
}
