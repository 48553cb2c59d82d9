/*
 * Averages the colors of a bitmap region: the requested rectangle is clamped to the bitmap, its
 * pixels are pulled through the extractor, and the configured strategy turns the rectangle's area
 * into a sampling step that thins out the averaging. An empty clamp result short-circuits to the
 * configured default color.
 */
package app.sampling

import android.graphics.Bitmap
import android.graphics.Rect
import color.util.ColorMath
import color.util.ColorOps
import color.util.RectOps
import kotlin.math.roundToInt

class AverageColorSampler(
    private val config: Config,
    private val pixelsExtractor: ItemState,
) {
    fun averageColor(bitmap: Bitmap, srcRect: Rect): Int {
        // A null clamp result means there is no usable region, so no pixels are read.
        val rect = RectOps.clampRect(bitmap, srcRect) ?: return config.defaultColor
        val buffer = pixelsExtractor.extract(bitmap, rect)
        val sampleSize = config.sampleSize(rect)
        return ColorOps.avg(buffer, bitmap.hasAlpha(), sampleSize)
    }

    data class Config(
        val defaultColor: Int,
        val maxDimensionPx: Int,
        val minSampleStepPx: Int,
        val maxSampleStepPx: Int,
        val samplingStrategy: SamplingStrategy
    ) {
        fun sampleSize(rect: Rect): Int {
            val width = rect.width()
            val height = rect.height()
            return samplingStrategy.computeStep(width, height, maxDimensionPx, minSampleStepPx, maxSampleStepPx)
        }

        fun interface SamplingStrategy {
            fun computeStep(
                width: Int, height: Int, maxDimension: Int,
                minSampleStep: Int, maxSampleStep: Int
            ): Int

            object LerpStrategy : SamplingStrategy {
                override fun computeStep(
                    width: Int,
                    height: Int,
                    maxDimension: Int,
                    minSampleStep: Int,
                    maxSampleStep: Int
                ): Int {
                    // Compute area ratio relative to max area
                    val area = width * height
                    val maxArea = maxDimension * maxDimension
                    // The ratio is not capped, so a region larger than maxDimension squared gives
                    // a ratio above 1; for example, 256x256 against 512 gives 65536/262144 = 0.25.
                    val ratio = area.toFloat() / maxArea
                    // Linearly interpolate step size based on ratio
                    return ColorMath.lerp(minSampleStep, maxSampleStep, ratio).roundToInt()
                }
            }
        }
    }
}
