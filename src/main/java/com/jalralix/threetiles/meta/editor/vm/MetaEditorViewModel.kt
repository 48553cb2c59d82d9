/*
 * Builds the layer list for a meta editor dialog from the shared meta state and spends stars when
 * the player picks a layer. The items flow turns each meta state into a MetaEditorState of unused
 * layers and holds the latest result for the view. useLayer checks readiness and the star balance,
 * records the choice in usedLayerId, deducts the price and marks the layer used through
 * MetaStateManager. It also notifies the onboarding and analytics trackers.
 */
package com.jalralix.threetiles.meta.editor.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics2.OnboardingAnalyticsTracker
import appscope.AppScope
import app.data.MetaRepository
import app.dialog.showInFragment
import app.editor.state.MetaEditorState
import app.norlatix.autointro.FinishedNorlaTixAutoShowHelper
import app.meta.ResourceResolver
import app.meta.layers.findById
import app.meta.layers.isAvailable
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingManager
import app.onboarding.OnboardingStep
import app.theme.GameThemeHolder
import analytics.events.trackMetaTaskCompleted
import com.jalralix.threetiles.analytics.tools.CompletedThemeTracker
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.GandalfManager
import com.jalralix.threetiles.gandalf.tools.MetaTaskCompletedTracker
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.meta.earnstars.EarnStarsDialog
import com.jalralix.threetiles.meta.editor.view.adapter.LayerListItem
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tile.master.connect.matching.game.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject

/**
 * Dialog view model whose theme follows the current meta state; work that must finish after the
 * dialog closes runs in appScope rather than viewModelScope.
 */
class MetaEditorViewModel @Inject constructor(
    savedState: SavedStateHandle,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val metaStateManager: MetaStateManager,
    private val starManager: StarManager,
    private val metaResources: ResourceResolver,
    private val debugPrefs: DebugPreferences,
    private val metaRepository: MetaRepository,
    private val appScope: AppScope,
    private val onboardingManager: OnboardingManager,
    private val analytics: AnalyticsTracker,
    private val onboardingAnalyticsTracker: OnboardingAnalyticsTracker,
    private val metaTaskCompletedTracker: MetaTaskCompletedTracker,
    private val completedThemeTracker: CompletedThemeTracker,
    private val finishedNorlaTixAutoShowHelper: FinishedNorlaTixAutoShowHelper,
    private val gandalfManager: GandalfManager,
) : BaseDialogViewModel<Unit>(
    savedState,
    null,
    gameThemeHolder,
    dialogManager,
    dialogObserver,
) {

    val metaState: StateFlow<MetaState?> = metaStateManager.getState()
    val starCounter = starManager.getCounter()

    /**
     * The editor's title text.
     */
    val title = flowOf(R.string.meta_editor_title)

    /**
     * Read once at construction, so changing the debug preference affects only view models created
     * afterwards.
     */
    private val isAllLayersUnlockedByTweak: Boolean = debugPrefs.unlockAllMetaLayers.get()

    /**
     * Starts eagerly and stays null until the first non-null meta state is mapped. Used layers are
     * left out of the list but still counted. Sorting example: (unlocked, 5), (unlocked, 2) and
     * (locked, 1) come out as 2, 5 and then the locked 1, because false sorts before true.
     */
    val items: StateFlow<MetaEditorState?> = metaState.filterNotNull()
        .map { state ->
            // Layers that came without prices get them repaired in the background
            if (state.layersAndConfigs.firstOrNull()?.layer?.price == null) {
                // Only the first layer's price is inspected, and the repair runs in appScope so it
                // is not cancelled with this dialog.
                appScope.launch {
                    metaRepository.fixPrices(state.layersAndConfigs)
                }
            }

            // A layer is locked when isAvailable fails against the full layer list and the debug
            // tweak is off.
            val items = state.layersAndConfigs.filter { !it.layer.isUsed }
                .map { layerAndConfig ->
                    LayerListItem.Layer(
                        id = layerAndConfig.id,
                        isLocked = !layerAndConfig.isAvailable(state.layersAndConfigs) && !isAllLayersUnlockedByTweak,
                        icon = metaResources.iconResource(
                            theme = state.theme,
                            layerId = layerAndConfig.id,
                            format = layerAndConfig.layer.format
                        ),
                        titleKey = layerAndConfig.config.titleKey,
                        cost = layerAndConfig.price,
                    )
                }.sortedWith(compareBy({ it.isLocked }, { it.cost }))
            MetaEditorState(
                items,
                usedLayersCount = state.layersAndConfigs.count { it.layer.isUsed },
                layersCount = state.layersAndConfigs.size
            )
        }
        .flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null until the first meta state arrives.
     */
    override val theme: Theme?
        get() = metaState.value?.theme

    /**
     * Set only inside useLayer and never reset, so once a layer is used every later call returns
     * false.
     */
    var usedLayerId: String? = null
        private set

    fun isOnboardingRequired() =
        onboardingManager.state.value?.step == OnboardingStep.Lesson4Step1TryMeta

    override fun onExitComplete() {
        super.onExitComplete()
        // isCloseClicked is inherited from the base class; the campaign runs in appScope because
        // the view model scope may be ending.
        if (isCloseClicked) {
            appScope.launch { gandalfManager.presentCampaign(CampaignEvent.META_TASK_CLOSED) }
        }
    }

    fun trackOnboardingAnalytics(event: String) {
        onboardingAnalyticsTracker.track(event)
    }

    /**
     * Returns false when a layer was already used, resources are not ready, the id is unknown or
     * stars are short, and true once a layer is applied.
     */
    suspend fun useLayer(layerId: String): Boolean = withContext(Dispatchers.Main) {
        if (usedLayerId != null) return@withContext false

        // Suspends until a non-null meta state exists.
        val meta = metaState.filterNotNull().first()

        if (!meta.areResourcesReady) return@withContext false

        trackOnboardingAnalytics("ftue2_16_meta_tutor_6_task_tapped")

        // Debug path: marks every layer of the theme used without checking prices or spending
        // stars.
        if (debugPrefs.addAllMetaLayersAtOnce.get()) {
            usedLayerId = layerId

            withContext(Dispatchers.IO) {
                onboardingManager.trigger(OnboardingEvent.MetaLayerAdded)

                metaStateManager.setAllLayersAsUsed(meta.theme)
            }

            finishedNorlaTixAutoShowHelper.skipIfFinished()
            return@withContext true
        }

        val layer = meta.layersAndConfigs.findById(layerId) ?: return@withContext false
        // With 3 stars and a price of 5, the earn-stars dialog opens and nothing is spent.
        if (starCounter.value.amount < layer.price) {
            dialogManager.showInFragment(EarnStarsDialog.Factory(EarnStarsDialog.Mode.NotEnoughStars))
            return@withContext false
        }

        analytics.trackMetaTaskCompleted(meta.theme)

        usedLayerId = layerId

        // Stars are deducted before the layer is stored as used.
        starManager.change(-layer.price, false)

        // The theme is complete when no other unused layer remains
        val isLastLayer = meta.layersAndConfigs.none { !it.layer.isUsed && it.id != layerId }

        // isLastLayer comes from the snapshot taken before setLayerAsUsed. For example, with A
        // used and B and C unused, choosing C gives false because B remains.
        withContext(Dispatchers.IO) {
            onboardingManager.trigger(OnboardingEvent.MetaLayerAdded)

            metaStateManager.setLayerAsUsed(meta.theme, layerId)

            metaTaskCompletedTracker.onMetaLayerUsed(isLastLayer)
        }

        // Only this path reports theme completion; the debug path never calls this tracker.
        if (isLastLayer) {
            completedThemeTracker.trackThemeCompleted(
                theme = meta.theme,
                manually = true,
                themeNumber = meta.themeNumber
            )
        }

        finishedNorlaTixAutoShowHelper.skipIfFinished()

        return@withContext true
    }
}
