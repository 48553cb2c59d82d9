/*
 * Once initialized, it listens to TLE completions for the lifetime of appScope and keeps only the
 * silent ones. For each of those, it converts the boosters of that completion's tleType, with
 * no-refill params and a false flag. Each call to initialize launches another collection, so every
 * completion would then be converted once per call.
 */
package tle.booster

import android.annotation.SuppressLint
import app.tle.provider.TleCompletion
import app.tle.usecase.ConvertTleBoostersUseCase
import appscope.AppScope
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.tle.TleManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moduleinit.InitializableModule

class SilentTleBoosterConverter @Inject constructor(
    private val convertBoosters: ConvertTleBoostersUseCase,
    private val tleManager: TleManager,
    private val appScope: AppScope,
) : InitializableModule() {

    @SuppressLint("CheckResult")
    override fun initialize() {
        tleManager
            .completion
            .filterIsSilentTleBooster()
            .onEach { convertBoosters.convert(RefillParams.noRefill(), it.tleType, false) }
            .launchIn(appScope)
    }

    private fun Flow<TleCompletion>.filterIsSilentTleBooster() = SilentTleBoosterFlow(this)

    private class SilentTleBoosterFlow(private val upstream: Flow<TleCompletion>) :
        Flow<TleCompletion> {
        // Each collection of this wrapper collects upstream anew and routes every value through a
        // filtering collector.
        override suspend fun collect(collector: FlowCollector<TleCompletion>) {
            upstream.collect(SilentTleBoosterFilter(collector))
        }

        private class SilentTleBoosterFilter(private val downstream: FlowCollector<TleCompletion>) :
            FlowCollector<TleCompletion> {
            override suspend fun emit(value: TleCompletion) {
                // Completions that are not silent are dropped without any other effect.
                if (value.isSilent) {
                    downstream.emit(value)
                }
            }
        }
    }
}
