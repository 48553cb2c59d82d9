/*
 * Builds a star trail that follows a Path. prepare lays a full-size overlay over the container and
 * places small star images at even distances along the path, each with random jitter. It wraps
 * each image in a Particle whose start delay matches the moment the moving star reaches that
 * point. createAnimators then turns the returned StarTrail into one animator for all particles and
 * one fade of the whole overlay, so prepare must run first.
 */
package welriro

import android.animation.Animator
import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.animation.Keyframes
import app.animation.Particle
import app.animation.ParticleUpdater
import com.jalralix.threetiles.utils.animation.ViewAnimators
import com.jalralix.threetiles.utils.view.scale
import java.util.LinkedList
import kotlin.random.Random
import tile.master.connect.matching.game.R

class StarTrailAnimator(
    val context: Context,
    val particleAlpha: Float = 1f,
    val extraParticleScale: Float = 3f,
    val particleDuration: Long = 1_000,
    val particleFadeDelay: Long = 200,
    val commonFadeDuration: Long = 500,
    val viewsPerStep: Int = 1,
    val maxViewCount: Int = 300,
) {

    /**
     * Each size is read from the context on first use; NONE skips locking, so first reads from
     * several threads could compute a value more than once.
     */
    val distanceFactor by lazy(LazyThreadSafetyMode.NONE) { Resources.Dimension.StarTrail.distanceFactor(context) }
    private val speedFactor by lazy(LazyThreadSafetyMode.NONE) { Resources.Dimension.StarTrail.speedFactor(context) }
    private val spacing by lazy(LazyThreadSafetyMode.NONE) { Resources.Dimension.StarTrail.spacing(context) }
    private val starSize by lazy(LazyThreadSafetyMode.NONE) { Resources.Dimension.StarTrail.starSize(context) }
    private val minOffset by lazy(LazyThreadSafetyMode.NONE) { Resources.Dimension.StarTrail.minOffset(context) }
    private val maxOffset by lazy(LazyThreadSafetyMode.NONE) { Resources.Dimension.StarTrail.maxOffset(context) }

    fun createAnimators(
        welriRo: StarTrail,
        pathStartDelay: Long,
        pathDuration: Long,
    ): List<Animator> =
        LinkedList<Animator>().apply {
            // The particles run for the path time plus one particleDuration, so the star placed
            // last still gets its full life.
            add(
                ParticleUpdater
                    .animateParticles(welriRo.particles, pathStartDelay, pathDuration + particleDuration),
            )
            add(
                ViewAnimators.alphaAnimator(welriRo.particleContainer, 1f, 0f)
                    .apply {
                        interpolator = LinearInterpolator()
                        // last() resolves to the list rather than the alpha animator, so it is the
                        // particle animator added above. With pathStartDelay 100, a particle
                        // animator duration of 2000 and commonFadeDuration 500, the fade starts at
                        // 1600 and runs 500 ms.
                        this.startDelay = pathStartDelay + last().duration - commonFadeDuration
                        this.duration = commonFadeDuration
                    },
            )
        }

    fun prepare(
        path: Path,
        container: FrameLayout,
        starView: View,
        pathDuration: Long,
        starInterpolator: TimeInterpolator? = null,
    ): StarTrail {
        val pathOverlay = FrameLayout(container.context).apply {
            layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        container.addView(pathOverlay)
        val pathMeasures = PathMeasure(path, false)
        // remove half of the star's height
        val pathLength = pathMeasures.length - (starView.layoutParams.height / 2)
        val viewsPerStep = viewsPerStep
        // Example with spacing 10, viewsPerStep 1 and maxViewCount 300: a path of length 1000
        // needs 101 views, which fits, so it keeps spacing 10. A path of length 5000 would need
        // 501 views, so the step widens to 5000 / 299 ≈ 16.7.
        val stepDistance =
            if ((pathLength / spacing + 1) * viewsPerStep <= maxViewCount) {
                spacing
            } else {
                // maxViewCount / viewsPerStep is integer division, so with viewsPerStep 7 and a
                // cap of 300 the divisor is 42 - 1 = 41.
                pathLength / (maxViewCount / viewsPerStep - 1)
            }
        // The +1 counts the point at distance 0, so 1000 / 10 gives 101 positions.
        val steps: Int = ((pathLength / stepDistance) + 1).toInt()
        val position = FloatArray(2)
        // Each particle drifts in x and y by -mod, 0 or mod, because nextInt(-1, 2) yields -1, 0
        // or 1.
        val mod = speedFactor * particleDuration
        var currentStepDistance = 0f
        var progressLookup: ProgressLookup? = null
        // With an easing interpolator, the fraction of distance is mapped back to a fraction of
        // time, so a star appears when the eased star actually passes that point.
        if (starInterpolator != null) {
            progressLookup = ProgressLookup(starInterpolator, pathDuration)
        }
        val particles =
            LinkedList<Particle>().apply {
                repeat(steps) {
                    // position receives the x and y at the current distance. The tangent is not
                    // needed, so null is passed.
                    pathMeasures.getPosTan(currentStepDistance, position, null)
                    val progress =
                        if (progressLookup != null) {
                            progressLookup.nextProgress(currentStepDistance / pathLength)
                        } else {
                            currentStepDistance / pathLength
                        }
                    currentStepDistance += stepDistance
                    // Example: progress 0.25 on a 2000 ms path gives a start delay of 500 ms.
                    val particleStartDelay = (progress * pathDuration).toLong()
                    repeat(viewsPerStep) {
                        val view = ImageView(context).apply {
                            setImageResource(R.drawable.ic_star_track_brush)
                            layoutParams = FrameLayout.LayoutParams(starSize, starSize)
                        }
                        pathOverlay.addView(view)
                        with(Random) {
                            // The path point is shifted by half the star view to its centre, then
                            // by half a particle so the particle is centred there, then by a
                            // random offset in [minOffset, maxOffset).
                            val x = starView.layoutParams.width / 2f + position[0] - starSize / 2f +
                                nextInt(minOffset, maxOffset)
                            val y = starView.layoutParams.height / 2f + position[1] - starSize / 2f +
                                nextInt(minOffset, maxOffset)
                            view.translationX = x
                            view.translationY = y
                            // Scale 0 keeps the particle invisible until its animation grows it.
                            view.scale(0.0f)

                            // Scale grows from 0 to a random value between 1 and 1 +
                            // extraParticleScale. Alpha holds at particleAlpha until
                            // particleFadeDelay / particleDuration (0.2 with the defaults), then
                            // falls to 0.
                            add(
                                Particle(
                                    view,
                                    startDelay = particleStartDelay,
                                    duration = particleDuration,
                                    initialTranslationX = x,
                                    initialTranslationY = y,
                                    offsetX =
                                        Keyframes(
                                            Keyframes.FloatKeyframe(0f, 0f),
                                            Keyframes.FloatKeyframe(1f, mod * nextInt(-1, 2)),
                                        ),
                                    offsetY =
                                        Keyframes(
                                            Keyframes.FloatKeyframe(0f, 0f),
                                            Keyframes.FloatKeyframe(1f, mod * nextInt(-1, 2)),
                                        ),
                                    scale =
                                        Keyframes(
                                            Keyframes.FloatKeyframe(0f, 0f),
                                            Keyframes.FloatKeyframe(1f, nextFloat() * extraParticleScale + 1),
                                        ),
                                    alpha =
                                        Keyframes(
                                            Keyframes.FloatKeyframe(0f, particleAlpha),
                                            Keyframes.FloatKeyframe(particleFadeDelay.toFloat() / particleDuration.toFloat(), particleAlpha),
                                            Keyframes.FloatKeyframe(1f, 0f),
                                        ),
                                ),
                            )
                        }
                    }
                }
            }
        return StarTrail(particles, pathOverlay)
    }

    // Table of (interpolated value, time fraction) pairs used to invert the star's interpolator.
    private class ProgressLookup(interpolator: TimeInterpolator, duration: Long) {
        private val progresses: ArrayList<Pair<Float, Float>>
        private var lastProgressIndex = 0

        init {
            // The table has one entry per 8 ms, capped at 100. Example: a 400 ms duration gives 51
            // entries, each 1/51 apart.
            val steps = (duration / 8 + 1).toInt().coerceAtMost(100)
            progresses = ArrayList(steps)
            val step = 1f / steps
            var progress = 0f
            repeat(steps) {
                // Each entry pairs the eased value at the start of a step with the time fraction
                // at its end.
                val eased = interpolator.getInterpolation(progress)
                progress += step
                progresses.add(Pair(eased, progress))
            }
        }

        // Lookups are expected with ascending values; the search resumes from the last match.
        fun nextProgress(targetValue: Float): Float {
            var previousProgress = 0f
            // Trace with a linear interpolator and 4 entries, (0, .25), (.25, .5), (.5, .75),
            // (.75, 1). A target of 0.3 passes the first two entries and stops at 0.5, so it
            // returns 0.5 and resumes from index 1. A target at or above every eased value returns
            // 1.
            for (i in lastProgressIndex until progresses.size) {
                val (p, v) = progresses[i]
                if (targetValue < p) {
                    lastProgressIndex = (i - 1).coerceAtLeast(0)
                    return previousProgress
                }
                previousProgress = v
            }
            return 1f
        }
    }

    /**
     * The overlay and the particles created by prepare, which createAnimators takes as input.
     */
    class StarTrail(
        val particles: List<Particle>,
        val particleContainer: FrameLayout,
    )
}
