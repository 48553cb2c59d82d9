/*
 * Turns the stream of meta states into a StateFlow of MetaImage for views, loading or drawing
 * bitmaps on an IO coroutine scope. observeMetaState starts one collection job, attachToView
 * starts it once the view lifecycle is created and resets it when the view is destroyed, and init
 * adds the final teardown on fragment destruction. reset cancels the job, keeps the last image
 * without its bitmap, and clears the flow to null. A later observeMetaState returns that kept
 * image instead of redrawing while theme and revision still match it.
 */
package com.jalralix.threetiles.meta.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.theme.ThemeManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.obstacles.ObstacleManager
import app.meta.BitmapLoader
import app.meta.ResourceManager
import app.meta.ResourceResolver

class MetaImageHolder @Inject constructor(
    private val metaStateManager: MetaStateManager,
    private val drawer: MetaDrawer,
    private val metaResources: ResourceResolver,
    private val resourceManager: ResourceManager,
    private val resourceLoader: BitmapLoader,
    private val themeManager: ThemeManager,
    private val obstacleManager: ObstacleManager,
) {

    /**
     * Plain Job, cancelled only by the fragment's onDestroy in init; once cancelled, collections
     * launched here no longer run.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    private val imageState = MutableStateFlow<MetaImage?>(null)
    val image: StateFlow<MetaImage?> = imageState

    private var observeJob: Job? = null

    // Image kept across reset, without its bitmap
    private var savedState: MetaImage? = null

    fun observeMetaState() {
        // Read once when observation starts, so a later reset does not change what this collection
        // reuses.
        val previous = savedState

        // Reuses the current bitmap when the background resource did not change
        fun background(theme: Theme): MetaImage {
            val resource = metaResources.backgroundResource(theme)
            val current = imageState.value
            // Example: a theme switch whose background resource is unchanged keeps the loaded
            // bitmap and skips loadLayerBitmap.
            val cached = if (current?.currentResource == resource) current?.bitmap else null
            val bitmap = cached ?: resourceLoader.loadLayerBitmap(resource)
            return MetaImage(theme, 0, false, bitmap, resource, null)
        }

        // A state's picture: its used layers drawn over the background, saved as its revision's image
        fun picture(state: MetaState): MetaImage {
            val revision = state.getActualRevision()
            // Revision 0 means there is nothing to draw over the background, so the plain
            // background is shown.
            if (revision == 0) return background(state.theme)
            val resource = metaResources.imageResource(state.theme, revision)
            val bitmap = drawer.drawAndSave(resource.path, state.theme, state.layersAndConfigs.filter { it.layer.isUsed })
            return MetaImage(state.theme, revision, false, bitmap, resource, null)
        }

        // The job is kept so reset can cancel it and onCreate can tell observation is already
        // running; the second distinctUntilChanged drops equal images.
        observeJob = metaStateManager
            .getState()
            .filterNotNull()
            // Only a change of theme or of revision changes the picture.
            .distinctUntilChanged { old, new -> old.theme == new.theme && old.getActualRevision() == new.getActualRevision() }
            .map { state -> previous?.takeIf { it.theme == state.theme && it.revision == state.getActualRevision() } ?: picture(state) }
            .distinctUntilChanged()
            .onEach { imageState.emit(it) }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)
    }

    fun attachToView(viewLifecycle: Lifecycle) {
        // addObserver also replays onCreate to a lifecycle that is already created, and the
        // observeJob null check keeps that from starting a second collection.
        if (viewLifecycle.currentState >= Lifecycle.State.CREATED) {
            observeMetaState()
        }

        viewLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                if (observeJob == null) {
                    observeMetaState()
                }
            }
        })

        viewLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // View destruction only stops observation; the scope stays alive so the holder can
                // attach to a new view.
                reset()
            }
        })
    }

    fun init(fragmentLifecycle: Lifecycle) {
        fragmentLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                reset()
                scope.cancel()
                imageState.tryEmit(null)
            }
        })
    }

    fun reset() {
        observeJob?.cancel()
        // The bitmap and change are dropped so the saved image holds no bitmap.
        savedState = imageState.value?.copy(bitmap = null, change = null)
        observeJob = null

        imageState.tryEmit(null)
    }
}
