/*
 * Backs a dialog whose result is a Boolean and which waits for meta resources to become available.
 * It asks the resource manager to retry as soon as it is created, and again each time download is
 * called. It also exposes a flow that passes on a meta state only once resources are ready. After
 * onStart, it re-runs the retry whenever the resource manager reports an error.
 */
package com.jalralix.threetiles.meta.download

import androidx.lifecycle.SavedStateHandle
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.MetaStateManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.rx3.asObservable
import app.meta.ResourceManager
import app.theme.GameThemeHolder
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MetaDownloadViewModel @Inject constructor(
    savedState: SavedStateHandle,
    dialogBackgroundManager: DialogBackgroundManager?,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val metaStateManager: MetaStateManager,
    private val metaResourceManager: ResourceManager
) : BaseDialogViewModel<Boolean>(
    savedState,
    dialogBackgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    /**
     * Nulls and states whose areResourcesReady is false are dropped, so a collector receives
     * nothing until resources are ready.
     */
    val resourcesAreReady: Flow<MetaState> = metaStateManager.getState().filterNotNull()
        .filter { it.areResourcesReady }

    init {
        // The first retry starts when the view model is built, before onStart or any user action.
        metaResourceManager.retry()
    }

    fun download() {
        metaResourceManager.retry()
    }

    override fun onStart() {
        super.onStart()
        // Retry the download a few seconds after the resource manager reports an error
        metaResourceManager.state.asObservable()
            .filter { it == ResourceManager.State.Error }
            .debounce(3, TimeUnit.SECONDS)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                // The filter runs before debounce, so only Error values reach the timer. A burst
                // of Errors causes a single retry 3 seconds after the last one. If the state moves
                // away from Error inside that window, the pending retry still fires. The
                // subscription is added to onStopDisposable.
                metaResourceManager.retry()
            }
            .addTo(onStopDisposable)
    }
}
