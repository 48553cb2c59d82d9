/*
 * Maps each incoming config to exactly one output. collect wraps the downstream collector, and
 * emit runs the checks in a fixed order, stopping at the first failure. A config that passes may
 * have its wheels rebuilt through DailyWheelManager.fixSpinSize. It is then paired with the
 * manager's hash of the final config.
 */
package app.mirevia

import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelConfig
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts a stream of [DailyWheelConfig] into a hashed [DailyWheelManager.WheelConfig],
 * performing validation and potential spin-size fixes along the way.
 * Invalid or missing configs are emitted as null.
 */
class WheelConfigFlow(
    private val upstream: Flow<DailyWheelConfig?>,
    private val viewModel: DailyWheelManager,
) : Flow<DailyWheelManager.WheelConfig?> {
    override suspend fun collect(collector: FlowCollector<DailyWheelManager.WheelConfig?>) {
        val downstream = WheelConfigCollector(collector, viewModel)
        upstream.collect(downstream)
    }

    private class WheelConfigCollector(
        private val downstream: FlowCollector<DailyWheelManager.WheelConfig?>,
        private val viewModel: DailyWheelManager,
    ) : FlowCollector<DailyWheelConfig?> {
        override suspend fun emit(value: DailyWheelConfig?) {
            // Starts as null so that a null input, any rejection or a thrown exception all reach
            // the same single emission at the end.
            var result: DailyWheelManager.WheelConfig? = null
            try {
                if (value != null) {
                    var rejected = false

                    // breakIntervalH must be non-negative
                    if (value.breakIntervalH < 0) {
                        rejected = true
                    }

                    // Unlike breakIntervalH, zero fails here: a gameIntervalH of 0 is rejected,
                    // while a break interval of 0 passes.
                    if (!rejected && value.gameIntervalH <= 0) {
                        rejected = true
                    }

                    if (!rejected && value.wheels.isEmpty()) {
                        rejected = true
                    }

                    if (!rejected) {
                        // Check each wheel
                        for (wheel in value.wheels) {
                            // Every wheel's regular side needs at least one visible product id and
                            // one spin, and the first failing wheel ends the loop.
                            if (wheel.regular.visibleProductIds.isEmpty() || wheel.regular.spins.isEmpty()) {
                                rejected = true
                                break
                            }
                            wheel.golden?.let { golden ->
                                if (golden.visibleProductIds.isNullOrEmpty()) {
                                    rejected = true
                                    // A wheel with no golden side passes this check. return@let
                                    // only leaves the golden check, so later wheels are still
                                    // looped over, but rejected stays true.
                                    return@let
                                }
                                if (golden.spins.isNullOrEmpty()) {
                                    rejected = true
                                    return@let
                                }
                            }
                        }

                        if (!rejected) {
                            var fixedConfig = value
                            // Check if any wheel needs spin size fix
                            val needsFix = fixedConfig.wheels.any { wheel ->
                                wheel.regular.spins.size > wheel.regular.visibleProductIds.size ||
                                        (wheel.golden != null &&
                                                wheel.golden.spins.size > wheel.golden.visibleProductIds.size)
                            }

                            // The fix is applied only when some side has more spins than visible
                            // ids, for example 5 spins against 3 ids. It is then run on every side
                            // of every wheel, not just the ones that exceed.
                            if (needsFix) {
                                fixedConfig = fixedConfig.copy(
                                    wheels = fixedConfig.wheels.map { wheel ->
                                        wheel.copy(
                                            regular = DailyWheelManager.fixSpinSize(wheel.regular),
                                            golden = wheel.golden?.let {
                                                DailyWheelManager.fixSpinSize(it)
                                            }
                                        )
                                    }
                                )
                            }

                            // The hash is taken from the config after any fix, so the emitted
                            // config and its hash match.
                            result = DailyWheelManager.WheelConfig(
                                config = fixedConfig,
                                hash = viewModel.hash(fixedConfig)
                            )
                        }
                    }
                }
            } catch (_: Exception) {
                // a config that fails to process is passed on as null
            }
            // Sits outside the try, so each upstream value yields one emission, possibly null, and
            // exceptions thrown by the downstream are not caught here.
            downstream.emit(result)
        }
    }
}
