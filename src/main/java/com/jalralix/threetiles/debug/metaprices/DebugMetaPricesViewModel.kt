/*
 * Exposes, as one flow, the layers with config for every theme whose isTle() is false, each
 * fetched without default prices. One flow per theme is combined. Each emission is therefore an
 * array holding one list per theme, in Theme.entries order.
 */
package com.jalralix.threetiles.debug.metaprices

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.theme.Theme
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import app.data.MetaRepository
import app.theme.GameThemeHolder
import javax.inject.Inject

@HiltViewModel
class DebugMetaPricesViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,

    private val metaRepository: MetaRepository,
) : BaseDialogViewModel<Boolean>(savedState, null, gameThemeHolder, dialogManager, dialogObserver) {

    /**
     * combine emits nothing until every theme's flow has emitted once, then re-emits whenever any
     * of them changes. stateIn starts collecting eagerly in the view model's scope. Its null seed
     * is dropped by filterNotNull, so collectors only ever see complete arrays.
     */
    val data = combine(
        Theme.entries
            .filter { !it.isTle() }
            .map {
                // Layers are listed and validated with their own prices, without the default.
                metaRepository.observeLayersWithConfig(it, considerDefaultPrices = false)
            }
    ) { it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        .filterNotNull()
}
