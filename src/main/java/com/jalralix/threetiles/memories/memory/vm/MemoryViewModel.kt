/*
 * Backs the memory screen. It reads a theme index from the saved arguments, exposes the first list
 * of meta layers for that theme and that theme's background resource, and forwards exit to the
 * router.
 */
package com.jalralix.threetiles.memories.memory.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.MetaRepository
import app.meta.ResourceResolver
import app.meta.layers.MetaLayerWithConfig
import app.navigation.AppRouter
import com.jalralix.threetiles.core.fragments.BaseViewModel
import com.jalralix.threetiles.deeplink.resumption.MenuResumptionHandler
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

class MemoryViewModel @Inject constructor(
    private val savedState: SavedStateHandle,
    private val router: AppRouter,
    private val metaRepository: MetaRepository,
    private val metaResources: ResourceResolver,
    appResumptionHandlerFactory: MenuResumptionHandler.ResumptionHandlerFactory,
) : BaseViewModel(appResumptionHandlerFactory.create("MEMORY")) {

    /**
     * Throws if ARG_THEME is absent or outside Theme.values(): a missing value becomes -1, and
     * getOrNull returns null for it.
     */
    val theme: Theme = Theme.values().getOrNull(savedState.get<Int>("ARG_THEME") ?: -1)!!

    /**
     * Holds null until the repository's first emission and then keeps that one list, because
     * take(1) drops later updates; Eagerly starts collecting when the view model is constructed.
     */
    val layers: StateFlow<List<MetaLayerWithConfig>?> = metaRepository.observeLayersWithConfig(theme, false)
        .take(1)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val backgroundResource = metaResources.backgroundResource(theme)

    fun exit() {
        router.exit()
    }
}
