package app.norlatix.autointro

import app.data.MetaRepository
import app.meta.layers.MetaLayerWithConfig
import app.meta.layers.findById
import com.jalralix.threetiles.analytics.tools.CompletedThemeTracker
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.meta.core.getActualRevision
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import timber.log.Timber

class UseRemainingLayersUseCase @Inject constructor(
    private val metaStateManager: MetaStateManager,
    private val metaRepository: MetaRepository,
    private val completedThemeTracker: CompletedThemeTracker,
) {

    suspend fun run(theme: Theme) {
        Timber.d("Finish a ready theme $theme")

        val state = metaStateManager.getState().filterNotNull().first()

        // Add remaining layers in order of least steps to unlock
        val unusedLayerIds = state.layersAndConfigs
            .filter { !it.layer.isUsed }
            .sortedBy { minUnlockSteps(it, state.layersAndConfigs) }
            .map { it.id }

        // The write carries a revision one above the current actual revision.
        val revision = 1 + state.getActualRevision()
        val timestampMs = System.currentTimeMillis()

        metaRepository.setLayersUsed(
            theme = theme,
            layerIds = unusedLayerIds,
            revision = revision,
            timestampMs = timestampMs,
        )

        completedThemeTracker.trackThemeCompleted(
            theme = theme,
            isOnboardingCompleted = false,
            themeNumber = state.themeNumber,
        )
    }

    private companion object {

        /**
         * Counts dependency hops along the shortest path to a layer with no dependencies. A root
         * layer is 0, its child is 1, and a grandchild is 2. The recursion expects dependencies
         * with no cycles.
         */
        private fun minUnlockSteps(
            layerWithConfig: MetaLayerWithConfig,
            layers: List<MetaLayerWithConfig>,
        ): Int {
            var currentLayerWithConfig = layerWithConfig

            if (currentLayerWithConfig.config.dependencies.isEmpty()) {
                return 0
            }

            return currentLayerWithConfig.config.dependencies.minOf { dependencyId ->
                val parentLayer = layers.findById(dependencyId)
                when {
                    // A dependency id missing from the list counts as 1000 steps. Such layers sort
                    // last unless another dependency gives a shorter path.
                    parentLayer == null -> 1000
                    parentLayer.config.dependencies.isEmpty() -> 1
                    else -> 1 + minUnlockSteps(parentLayer, layers)
                }
            }
        }
    }
}
