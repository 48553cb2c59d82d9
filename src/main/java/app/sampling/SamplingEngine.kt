/*
 * Wires up the sampling pipeline for a view and runs it through a shared executor. Long-lived
 * helpers are built lazily once per engine and reused by every call. Each sample or sampleDirect
 * call builds a fresh ColorSampler and AverageColorSampler around the engine's single pixelBuffer.
 * It then wraps them, with the view and a one-second timeout, in a ViewHolder. onFinished is
 * passed on as the applier and onFallback as the fallback.
 */
package app.sampling

import adaptive.render.Dispatchers
import android.graphics.Color
import android.view.View
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

class SamplingEngine(
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.instance.defaultScope,
    private val config: Config = Config()
) {
    /**
     * Created on the first call to sample or sampleDirect with the engine's coroutine context, so
     * every later call goes through the same executor.
     */
    private val cache by lazy { SafeExecutor(coroutineContext) }

    private val scanner by lazy { ScannerImpl() }

    private val histogram by lazy { HistogramImpl() }

    private val buffer by lazy { Scaler(histogram) }

    private val processor by lazy { SampleResultSource() }

    private val resultRunner by lazy {
        // With the default Config, the runner gets minSize 200 and sampleSize 512, the two ends of
        // dimensionsRangePx.
        SampleRunner(
            SampleRunner.Options(
                minSize = config.dimensionsRangePx.first,
                sampleSize = config.dimensionsRangePx.last,
                mode = SampleRunner.Options.Mode.Kind.A
            ),
            dispatchers = Dispatchers.instance,
            scanner = scanner.handler
        )
    }

    /**
     * Built eagerly and shared: the same instance feeds both each extractor's pixel reads and each
     * ColorSampler.
     */
    private val pixelBuffer = SampleBuffer()

    private val data = SamplerSettings(
        SamplerSettings.Options(
            offsetSize = config.maxOffsetPx,
            padding = config.maxSampleSizePx,
            size = Downscaler.Options(config.dimensionsRangePx.last)
        )
    )

    /**
     * Uses a fixed minSize of 35 rather than a Config value; only the downscale size follows
     * dimensionsRangePx.
     */
    private val strategyOptions = ColorSampler.SamplerOptions(
        minSize = 35,
        size = Downscaler.Options(config.dimensionsRangePx.last)
    )

    data class Config(
        val dimensionsRangePx: IntRange = 200..512,
        val maxOffsetPx: Int = 5,
        val maxSampleSizePx: Int = 25,
        val sampleStepRangePx: IntRange = 1..8,
        val detectorAlphaThreshold: Float = 0.01f,
        val detectorTolerance: Float = 0.02f,
        val detectorBrightnessThreshold: Float = 0.04f
    )

    fun sample(view: View, minLuminance: Int?, onFallback: () -> Unit, onFinished: (SampleOutcome?) -> Unit) {
        cache.executeSafely(
            ViewHolder(
                view = view,
                timeoutMillis = 1000L,
                executor = SampleState(
                    processor = processor,
                    runner = resultRunner,
                    scanner = createSampler(minLuminance),
                    colorSampler = createExtractor(minLuminance),
                    buffer = buffer
                ),
                buffer = buffer,
                fallback = onFallback,
                applier = onFinished
            )
        )
    }

    /**
     * Same as sample, except that the executor is a SampleTask, which also receives the offset and
     * padding settings held in data.
     */
    fun sampleDirect(view: View, minLuminance: Int?, onFallback: () -> Unit, onFinished: (SampleOutcome?) -> Unit) {
        cache.executeSafely(
            ViewHolder(
                view = view,
                timeoutMillis = 1000L,
                executor = SampleTask(
                    processor = processor,
                    runner = resultRunner,
                    scanner = createSampler(minLuminance),
                    options = data,
                    colorSampler = createExtractor(minLuminance),
                    buffer = buffer
                ),
                buffer = buffer,
                fallback = onFallback,
                applier = onFinished
            )
        )
    }

    /**
     * The minLuminance value doubles as the default color returned for an empty clamped region,
     * and null falls back to Color.BLACK. With the defaults, steps range from 1 to 8 over a 512 px
     * reference dimension.
     */
    private fun createExtractor(threshold: Int?): AverageColorSampler {
        return AverageColorSampler(
            config = AverageColorSampler.Config(
                defaultColor = threshold ?: Color.BLACK,
                maxDimensionPx = config.dimensionsRangePx.last,
                minSampleStepPx = config.sampleStepRangePx.first,
                maxSampleStepPx = config.sampleStepRangePx.last,
                samplingStrategy = AverageColorSampler.Config.SamplingStrategy.LerpStrategy
            ),
            pixelsExtractor = pixelBuffer
        )
    }

    private fun createSampler(threshold: Int?): ColorSampler {
        val contextItem = ColorSampler(
            coroutineContext = coroutineContext,
            options = strategyOptions,
            filter = ColorFilter(
                config = ColorFilter.Config(
                    threshold,
                    config.detectorAlphaThreshold,
                    config.detectorTolerance,
                    config.detectorBrightnessThreshold
                )
            ),
            buffer = pixelBuffer
        )
        return contextItem
    }
}
