/*
 * Shows the main screen's background meta image and animates each change to it. onViewCreated
 * stores the image holder and shows its current image at once. start then watches the holder's
 * image flow. For each image with a new resource it builds overlay data, waits for the listed
 * obstacles to clear once something is already shown, and runs animateImage in a lifecycle-scoped
 * job. animateImage chooses an animation by change type, and its finally block records the image
 * as shown and restores the chest and main UI. onViewCreated must come first, because start does
 * nothing without a holder, and stop cancels both jobs so start can run again.
 */
package com.jalralix.threetiles.main.view.tools

import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.meta.BitmapLoader
import app.meta.ResourceResolver
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingStep
import com.jalralix.threetiles.databinding.FragmentMainBinding
import com.jalralix.threetiles.gandalf.tools.MetaTaskCompletedTracker
import com.jalralix.threetiles.main.view.view.ChestAnimationController
import com.jalralix.threetiles.main.vm.MainViewModel
import com.jalralix.threetiles.meta.core.MetaDrawer
import com.jalralix.threetiles.meta.core.MetaEvent
import com.jalralix.threetiles.meta.core.MetaImage
import com.jalralix.threetiles.meta.core.MetaImageHolder
import com.jalralix.threetiles.utils.animation.startAndSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class BackgroundViewHelper @Inject constructor(
    private val obstacleManager: ObstacleManager,
    metaResourceLoader: BitmapLoader,
    private val chestStarAnimation: ChestFlightHelper,
    internal val drawer: MetaDrawer,
    private val metaResources: ResourceResolver,
    private val metaTaskCompletedTracker: MetaTaskCompletedTracker,
) {

    /**
     * Non-null from a successful start until stop, and used as the guard that ignores repeated
     * start calls.
     */
    private var startJob: Job? = null
    /**
     * Holds the running animation, so a newer image can cancel and join it before launching its
     * own.
     */
    private var imageJob: Job? = null
    private var metaImageHolder: MetaImageHolder? = null
    private val animatingState = MutableStateFlow(false)
    val isAnimating = animatingState.asStateFlow()
    /**
     * The last image whose display finished. Null means nothing is shown yet, so the next image
     * skips the obstacle wait, and a plain change is shown without animation.
     */
    val shownImage = MutableStateFlow<MetaImage?>(null)
    var onImageShown: () -> Unit = {}

    /**
     * Showing the holder's current image here means start's filter later drops that same resource
     * instead of animating it again.
     */
    fun onViewCreated(lifecycle: Lifecycle, binding: FragmentMainBinding, metaImageHolder: MetaImageHolder?) {
        this.metaImageHolder = metaImageHolder
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Resetting on destroy makes a recreated view treat its first image as the initial
                // one.
                shownImage.tryEmit(null)
                animatingState.tryEmit(false)
            }
        })
        animatingState.tryEmit(false)

        metaImageHolder?.image?.value?.let { image ->
            image.bitmap?.let(binding.metaImage::showImage)
            shownImage.tryEmit(image)
            onImageShown()
        }
    }

    fun start(
        lifecycleOwner: LifecycleOwner,
        binding: FragmentMainBinding,
        mainUiAnimation: MainUiAnimation,
        chestAnimationController: ChestAnimationController,
        viewModel: MainViewModel
    ) {
        if (startJob != null) {
            return
        }

        // Without a holder, startJob stays null, so a later call can still start.
        val metaImageHolder = metaImageHolder ?: return
        animatingState.tryEmit(false)

        // Images whose resource equals the one already shown are dropped before any overlay work
        // is done.
        startJob = metaImageHolder.image
            .filterNotNull()
            .filter { image ->
                shownImage.value?.currentResource != image.currentResource
            }
            .map { image ->
                val resource = image.bitmap
                val change = image.change
                // NewLayer with a bitmap waits for the first view params of the prepared overlay.
                // NewLayersBundle fetches the theme's layers from the view model. Any other change
                // gets null and falls through to the simple path.
                val overlayContent = when {
                    resource != null && change is MetaEvent.NewLayer -> {
                        OverlayContent.ViewParamsContent(
                            binding.metaImage.prepareForAnimation(
                                resource,
                                change.lastLayerResource,
                                true
                            ).first()
                        )
                    }
                    change is MetaEvent.NewLayersBundle -> {
                        OverlayContent.LayersContent(
                            viewModel.getMetaLayers(image.theme)
                        )
                    }
                    else -> null
                }

                image to overlayContent
            }
            .transformLatest { (image, overlayContent) ->
                if (shownImage.value == null) {
                    // transformLatest cancels an older image's wait when a newer one arrives, so
                    // only the latest image can get through.
                    emit(image to overlayContent)
                } else {
                    // Waits until none of these obstacle keys is active. take(1) lets a single
                    // inactive signal through, and emitAll then completes.
                    val noOthersDialogPendingFlow = obstacleManager.observeIsAnyObstacleActive(
                        supportedKeys = listOf(
                            "DIALOG_ON_SCREEN",
                            "BONUS_REFILL",
                            "ANY_ACTIVITY_PAUSED",
                            "PENDING_BONUS_FOR_MAIN_SCREEN",
                        )
                    )

                    emitAll(
                        noOthersDialogPendingFlow
                            .filter { isPendingDialogActive -> !isPendingDialogActive }
                            .take(1)
                            .map {
                                image to overlayContent
                            }.asFlow()
                    )
                }
            }
            .onEach { (image, overlayContent) ->
                val currentResource = image.currentResource
                // Checked again because shownImage may have changed while this image waited for
                // obstacles.
                if (shownImage.value?.currentResource == currentResource) {
                    animatingState.tryEmit(false)
                    return@onEach
                }

                // Joining lets the previous animation's finally block finish, removing its
                // obstacle and resuming the chest, before the next animation begins.
                imageJob?.cancelAndJoin()

                // Launched outside the flow so collection can go on and a newer image can cancel
                // this job.
                imageJob = lifecycleOwner.lifecycleScope.launch {
                    animateImage(image, overlayContent, binding, mainUiAnimation, chestAnimationController, viewModel)
                }
            }
            .flowOn(Dispatchers.Main)
            .catch { Timber.e(it) }
            .launchIn(lifecycleOwner.lifecycleScope)
    }

    /**
     * The main UI is shown here directly, because cancel does not wait for the animation's own
     * finally block to run.
     */
    fun stop(mainUiAnimation: MainUiAnimation) {
        startJob?.cancel()
        startJob = null
        imageJob?.cancel()
        imageJob = null
        mainUiAnimation.show()
    }

    private suspend fun animateImage(
        metaImage: MetaImage,
        overlayContent: OverlayContent?,
        binding: FragmentMainBinding,
        mainUiAnimation: MainUiAnimation,
        chestAnimationController: ChestAnimationController,
        viewModel: MainViewModel
    ) {
        animatingState.tryEmit(true)
        chestAnimationController.pause()
        try {
            // Registered for the whole animation and removed in finally, so obstacle observers see
            // it as active meanwhile.
            obstacleManager.addObstacle("META_BG_ANIMATION", isActive = true)

            val change = metaImage.change
            when (change) {
                is MetaEvent.NewLayer -> {
                    val onboardingStep = viewModel.onboardingState.value?.step
                    // True only when the current onboarding lesson is metaLessonNumber. The value
                    // is passed to the chest flight animation.
                    val metaMechanicOpenedDuringOnboarding = onboardingStep?.lesson == OnboardingStep.metaLessonNumber
                    animateNewLayer(
                        metaImage,
                        overlayContent as? OverlayContent.ViewParamsContent,
                        binding,
                        mainUiAnimation,
                        chestAnimationController,
                        metaMechanicOpenedDuringOnboarding
                    )
                }
                is MetaEvent.NewLayersBundle -> {
                    animateLayersBundle(metaImage, overlayContent as? OverlayContent.LayersContent, binding, mainUiAnimation)
                }
                else -> {
                    if (shownImage.value == null) {
                        // A null bitmap returns early, but finally still marks the image as shown.
                        binding.metaImage.showImage(metaImage.bitmap ?: return)
                    } else {
                        animateSimple(metaImage, binding)
                    }
                }
            }
        } finally {
            // Every cleanup step runs even on cancellation or an early return, so shownImage
            // always ends as the last image handled.
            imageJob = null
            notifyOnImageShown(metaImage)
            animatingState.tryEmit(false)
            chestAnimationController.resume()
            mainUiAnimation.show()
            metaTaskCompletedTracker.onMetaImageShown()
            obstacleManager.removeObstacle("META_BG_ANIMATION")
        }
    }

    private suspend fun animateNewLayer(
        metaImage: MetaImage,
        overlayContent: OverlayContent.ViewParamsContent?,
        binding: FragmentMainBinding,
        mainUiAnimation: MainUiAnimation,
        chestAnimationController: ChestAnimationController,
        isOpeningMechanic: Boolean
    ) {
        // If either value is missing, no layer animation plays. The caller's finally still marks
        // the image as shown.
        val bitmap = metaImage.bitmap ?: return
        val viewParams = overlayContent?.viewParams ?: return

        val overlayAnimator = binding.metaImage.createAnimation(viewParams)

        val chestStarAnimator = chestStarAnimation.createAnimation(
            binding.animationContainer,
            binding.leftBtn,
            binding.metaChest,
            isOpeningMechanic
        ).apply {
            // Ties the chest flight to the chest controller through a listener.
            addListener(ChestPlayOnceListener(chestAnimationController))
        }

        mainUiAnimation.hide()
        // Sequence: hide the UI, wait 400 ms, play the overlay, show the UI, wait 533 ms, then fly
        // the chest. That adds 933 ms of fixed delay to both animation lengths.
        delay(400L)

        overlayAnimator.startAndSuspend()
        mainUiAnimation.show()
        delay(533L)

        chestStarAnimator.startAndSuspend()
    }

    private suspend fun animateLayersBundle(
        metaImage: MetaImage,
        overlayContent: OverlayContent.LayersContent?,
        binding: FragmentMainBinding,
        mainUiAnimation: MainUiAnimation
    ) {
        val bitmap = metaImage.bitmap ?: return
        val layers = overlayContent?.layers ?: return
        val change = metaImage.change as? MetaEvent.NewLayersBundle ?: return

        mainUiAnimation.hide()
        delay(400L)

        // Only used layers are kept, ordered by LayerRevisionComparator, so prefixes of this list
        // form each intermediate image.
        val existingLayers = layers
            .filter { it.layer.isUsed }
            .sortedWith(LayerRevisionComparator())

        // Failures while drawing the new layers are ignored; the final image is shown afterwards anyway
        runCatching {
            var resultImage: Bitmap? = null
            var overlayImage: Bitmap? = null
            var currentLayerResource: Bitmap? = null
            // Layers used after previousRevision are the ones to reveal. With previousRevision 2
            // and three new layers, the steps draw prefixes of 3, 4 and 5 existing layers.
            val newLayers = existingLayers.filter { layer ->
                layer.layer.usedInRevision > change.previousRevision
            }
            newLayers.forEachIndexed { index, newLayer ->
                val overlayLayers = existingLayers.take(change.previousRevision + index + 1)
                // The overlay resource comes from the last layer of the current prefix.
                val overlayResource = metaResources.layerResource(metaImage.theme, overlayLayers.last().id, newLayer.layer.format)

                // Drawing runs on the IO dispatcher, and a null result skips this step without
                // stopping the later ones.
                val result = withContext(Dispatchers.IO) {
                    drawer.draw(metaImage.theme, overlayLayers, overlayImage)
                } ?: return@forEachIndexed
                currentLayerResource = result.lastLayer
                val image = result.image
                overlayImage = image
                overlayImage = resultImage
                resultImage = image

                val overlayViewParams = binding.metaImage.prepareForAnimation(image, overlayResource, true).first()
                // Each step suspends until its animation ends, so the layers appear one after
                // another at 0.6f.
                binding.metaImage.createAnimation(overlayViewParams, 0.6f, false).startAndSuspend()
            }
        }

        // The final bitmap is shown whether or not the steps above succeeded.
        binding.metaImage.showImage(bitmap)
        mainUiAnimation.show()
        delay(533L)
    }

    private suspend fun animateSimple(
        metaImage: MetaImage,
        binding: FragmentMainBinding
    ) {
        val bitmap = metaImage.bitmap ?: return
        // No overlay resource is given here, and only the first prepared params are used.
        val viewParamsPair = binding.metaImage.prepareForAnimation(bitmap, null, false)
        val viewParams = viewParamsPair.first()
        val simpleAnimation = binding.metaImage.createAnimation(viewParams)
        simpleAnimation.startAndSuspend()
    }

    private fun notifyOnImageShown(metaImage: MetaImage) {
        // shownImage is updated before the callback runs, so the callback already sees the new
        // image.
        shownImage.tryEmit(metaImage)
        onImageShown()
    }
}
