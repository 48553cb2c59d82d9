package app.norlatix.autointro

import app.data.LevelRepository
import app.data.MetaRepository
import app.refill2.StarCounter
import app.sync.SyncDependentData
import com.jalralix.threetiles.boosters.StarManager
import com.jalralix.threetiles.meta.core.MetaState
import com.jalralix.threetiles.meta.core.MetaStateManager
import com.jalralix.threetiles.sync.core.SyncState
import com.jalralix.threetiles.sync.core.filterRelevantSyncState
import com.jalralix.threetiles.sync.core.flowWithSync
import com.jalralix.threetiles.theme.Theme
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Reports the current theme only when it has at least 10 won levels, enough owned stars for its
 * unused layers and loaded resources; otherwise null.
 */
class StarsSufficiencyObserver @Inject constructor(
    private val starManager: StarManager,
    private val metaStateManager: MetaStateManager,
    private val metaRepository: MetaRepository,
    private val levelRepository: LevelRepository,
    private val sync: SyncState
) {
    /**
     * distinctUntilChanged keeps a repeated theme from restarting the inner flows; transformLatest
     * cancels the previous theme's inner flows on change, so stale counts never emit.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val readyToAutoFinishTheme: Flow<SyncDependentData<Theme?>> = metaStateManager.getState()
        .filterRelevantSyncState(sync)
        .let(::ThemeFlow)
        .distinctUntilChanged()
        .transformLatest { theme: Theme? ->
            emitAll(theme?.let { ThemeWhenEnoughFlow(levelRepository.observeWonLevelsInTheme(theme), theme) } ?: flowOf(null))
        }
        .transformLatest { theme: Theme? ->
            emitAll(
                theme?.let {
                    // The theme is ready once owned stars cover the remaining layers and resources are loaded.
                    combine(
                        CounterAmountFlow(starManager.getCounter()).distinctUntilChanged(),
                        requiredStarsCount(theme),
                        ResourcesReadyFlow(metaStateManager.getState())
                    ) { owned: Int, required: Int, areResourcesReady: Boolean ->
                        theme.takeIf { owned >= required && areResourcesReady }
                    }
                } ?: flowOf(null)
            )
        }
        .flowWithSync(sync)

    private fun requiredStarsCount(theme: Theme): Flow<Int> =
        RequiredStarsFlow(metaRepository.observeLayersWithConfig(theme))

    private class CounterAmountFlow(private val upstream: Flow<StarCounter>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect { counter: StarCounter ->
                collector.emit(counter.amount)
            }
        }
    }

    private class ResourcesReadyFlow(private val upstream: Flow<MetaState?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // A null state or flag emits nothing, so the combine above stays silent until
            // readiness is first known.
            upstream.collect { metaState: MetaState? ->
                metaState?.areResourcesReady?.let { collector.emit(it) }
            }
        }
    }
}
