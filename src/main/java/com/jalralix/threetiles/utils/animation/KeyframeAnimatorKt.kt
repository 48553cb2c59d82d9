/*
 * Builds ValueAnimators from keyframes given either as fraction/value pairs or as integer frame
 * numbers. keyFrames turns frame numbers into fractions by dividing each frame by the span between
 * the first and last frame. Frame input comes as a Pair, or as a Triple made by keyframe that also
 * carries an optional per-keyframe interpolator. Most builders end in animatorFromKeyframes;
 * objectAnimator instead binds the keyframes to a view property through an ObjectAnimator.
 */
package com.jalralix.threetiles.utils.animation

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.util.Property
import android.view.View

fun animatorFromKeyframes(keyframes: Array<Keyframe>): ValueAnimator {
    // A plain ValueAnimator has no target, so the property name is never used; callers read the
    // result from animatedValue.
    val holder = PropertyValuesHolder.ofKeyframe("", *keyframes)
    return ValueAnimator.ofPropertyValuesHolder(holder)
}

fun keyFrameAnimatorByFraction(vararg fractionToValues: Pair<Float, Float>): ValueAnimator {
    val keyFrames = fractionToValues.map { (frame, value) ->
        Keyframe.ofFloat(frame, value)
    }.toTypedArray()

    return animatorFromKeyframes(keyFrames)
}

@Deprecated("")
fun keyFrameAnimatorByFrames(property: String, vararg framesToValues: Pair<Int, Float>): ValueAnimator {
    val keyFrames = keyFrames(*framesToValues)
    return animatorFromKeyframes(keyFrames)
}

fun keyFrames(vararg framesToValues: Pair<Int, Float>): Array<Keyframe> {
    // Frames 0, 10 and 20 give length 20 and fractions 0, 0.5 and 1. An empty argument list throws
    // from last().
    val length = framesToValues.last().first - framesToValues.first().first
    return framesToValues.map { (frame, value) ->
        Keyframe.ofFloat(frame.toFloat() / length.toFloat(), value)
    }.toTypedArray()
}

/**
 * Packs one keyframe for the Triple overloads of keyFrames and keyFrameAnimatorByFrames.
 */
fun keyframe(frame: Int, value: Float, interpolator: TimeInterpolator? = null): Triple<Int, Float, TimeInterpolator?> {
    return Triple(frame, value, interpolator)
}

fun objectAnimator(
    view: View,
    property: Property<View, Float>,
    vararg framesToValues: Pair<Int, Float>
): ValueAnimator {
    val keyFrames = keyFrames(*framesToValues)
    val scaleXHolder = PropertyValuesHolder.ofKeyframe(property, *keyFrames)
    return ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder)
}

fun keyFrameAnimatorByFrames(vararg framesToValues: Pair<Int, Float>): ValueAnimator {
    return animatorFromKeyframes(keyFrames(*framesToValues))
}

fun keyFrameAnimatorByFrames(vararg framesToValues: Triple<Int, Float, TimeInterpolator?>): ValueAnimator {
    return animatorFromKeyframes(keyFrames(*framesToValues))
}

fun keyFrames(vararg framesToValues: Triple<Int, Float, TimeInterpolator?>): Array<Keyframe> {
    val length = framesToValues.last().first - framesToValues.first().first
    return framesToValues.map { (frame, value, interpolator) ->
        Keyframe.ofFloat(frame.toFloat() / length.toFloat(), value).apply {
            // With a null interpolator, the keyframe keeps its default timing for the segment that
            // ends at it.
            if (interpolator != null) this.interpolator = interpolator
        }
    }.toTypedArray()
}
