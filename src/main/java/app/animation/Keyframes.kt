/*
 * Maps an animation fraction to a value by interpolating between keyframes, which must be sorted
 * by ascending fraction. The optional interpolator reshapes the incoming fraction first. Results
 * outside the keyframe range are clamped to the first or last value; otherwise the surrounding
 * pair's own calculateValue blends their values. Float and PointF keyframes are supported, and the
 * companion builds float keyframes from pairs of frame number and value.
 */
package app.animation

import android.graphics.PointF
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class Keyframes<Value>(
        val keyframes: List<Keyframe<Value>>,
        var interpolator: Interpolator = linearInterpolator
) {
    constructor(vararg keyframes: Keyframe<Value>) : this(keyframes.toList())

    companion object {
        private val linearInterpolator = LinearInterpolator()
        @JvmName("ofFloatByFrames")
        operator fun invoke(vararg frames: Pair<Int, Float>): Keyframes<Float> {
            // Frame numbers are normalized against the highest frame number.
            val lastFrame = frames.maxOf { it.first }
            return Keyframes(
                    frames.map { FloatKeyframe(it.first.toFloat() / lastFrame, it.second) }
            )
        }
    }

    /**
     * The list must not be empty, because first() throws on an empty list.
     */
    fun calculateValue(fraction: Float): Value {
        val realFraction = interpolator.getInterpolation(fraction)
        val first = keyframes.first()
        if (realFraction <= first.fraction) return first.value
        val last = keyframes.last()
        if (realFraction >= last.fraction) return last.value

        if (keyframes.size == 1) return keyframes.first().value

        if (keyframes.size == 2) {
            val start = keyframes.first()
            val end = keyframes.last()
            return start.calculateValue(start.value, end.value, (realFraction - start.fraction) / (end.fraction - start.fraction))
        }

        // Binary search for the pair of keyframes surrounding the fraction.
        var lowIndex: Int = 0
        var highIndex: Int = keyframes.lastIndex
        // When no keyframe matches exactly, the loop ends with highIndex one below lowIndex, so
        // prev and next are the neighbours around realFraction. The clamps above keep both indices
        // in range.
        while (lowIndex <= highIndex) {
            val index = lowIndex + highIndex ushr 1
            val it = keyframes[index]
            when {
                realFraction < it.fraction -> highIndex = index - 1
                realFraction > it.fraction -> lowIndex = index + 1
                else -> return it.value
            }
        }
        val next = keyframes[lowIndex]
        val prev = keyframes[highIndex]
        // For example, with fractions 0, 0.5 and 1, values 0, 1 and 0, and realFraction 0.75, prev
        // is index 1 and next is index 2. The interval fraction is 0.5, which gives 0.5.
        return prev.calculateValue(prev.value, next.value, (realFraction - prev.fraction) / (next.fraction - prev.fraction))
    }

    abstract class Keyframe<Value>(
            val fraction: Float,
            val value: Value
    ) {
        abstract fun calculateValue(startValue: Value, endValue: Value, intervalFraction: Float): Value
    }

    class FloatKeyframe(
            fraction: Float,
            value: Float
    ) : Keyframe<Float>(fraction, value) {
        override fun calculateValue(startValue: Float, endValue: Float, intervalFraction: Float): Float {
            val diff = endValue - startValue
            return startValue + intervalFraction * diff
        }
    }

    class PointKeyframe(
            fraction: Float,
            value: PointF
    ) : Keyframe<PointF>(fraction, value) {
        companion object {
            // Shared result instance, overwritten on every calculation.
            private val resultPoint = PointF()
        }

        /**
         * A caller that keeps a returned point will see it change on the next calculation by any
         * PointKeyframe, so it must copy the point to keep it.
         */
        override fun calculateValue(startValue: PointF, endValue: PointF, intervalFraction: Float): PointF = resultPoint.apply {
            x = (endValue.x - startValue.x) * intervalFraction + startValue.x
            y = (endValue.y - startValue.y) * intervalFraction + startValue.y
        }
    }
}
