package com.jalralix.threetiles.ads.audio

import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces a missing config, or one without a positive banner interval,
 * with the default config before passing it on.
 */
internal class DefaultingFlowCollector(
    private val collector: FlowCollector<AudioAdConfig>
) : FlowCollector<AudioAdConfig?> {

    override suspend fun emit(value: AudioAdConfig?) {
        // The default has interval 0 and is disabled, so consumers get a disabled config instead
        // of null.
        collector.emit(if (value != null && value.bannerIntervalS > 0) value else AudioAdConfig.default())
    }
}
