/*
 * Builds and times a star burst. A main star pulses at the middle of a root container, then flies
 * along a curved path to a target view while a StarTrailAnimator follows the same path. Small
 * stars fly to the same target, and particle explosions and rotating ray images play at the start
 * point and at the target. addViews must run first: it adds one FrameLayout bundle to the root,
 * fills it with star, ray and particle views whose alpha or scale starts at zero, and precomputes
 * paths and particles into a StarEffectViews. createAnimators turns that pack into unstarted
 * animators timed in 30 fps frames, and removeViews detaches the bundle with every effect view in
 * it.
 */
package app.zenvidex

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.animation.PathInterpolatorCompat

import app.animation.Keyframes
import app.animation.Keyframes.FloatKeyframe
import app.animation.Particle
import app.animation.ParticleUpdater.animateParticles

import com.jalralix.threetiles.game.view.tray.TrayAnimatorUpdateListener
import com.jalralix.threetiles.main.view.view.AnimatorUpdateDispatcher
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.animation.keyframe
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.utils.view.scale

import db.EasedInterpolator
import db.EasingType

import java.util.LinkedList

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

import welriro.StarTrailAnimator

import tile.master.connect.matching.game.R

/**
 * Holds only configuration and shared helpers, with no per-effect state. Each effect lives in the
 * StarEffectViews returned by addViews, so one instance can prepare several packs.
 */
class StarBurstEffect(private val context: Context) {

    /**
     * The three sizes are read lazily from resources on first use. Every star, ray and particle
     * view is laid out at one of these pixel sizes.
     */
    private val mainStarSize by lazy { context.resources.getDimensionPixelSize(R.dimen.star_burst_animation_main_star_size) }
    private val smallStarSize by lazy { context.resources.getDimensionPixelSize(R.dimen.star_burst_animation_star_small_size) }
    private val raysSize by lazy { context.resources.getDimensionPixelSize(R.dimen.star_burst_animation_rays_size) }
    /**
     * A single trail animator is shared by all packs. Its prepare call builds the per-pack
     * StarTrail in addViews, and its createAnimators call times that trail in createAnimators.
     */
    private val welriRo = StarTrailAnimator(
        context,
        particleAlpha = 0.15f,
        extraParticleScale = 10f,
        particleDuration = 300,
        particleFadeDelay = 150,
        commonFadeDuration = 300
    )
    /**
     * The same easing instance is passed to the trail's prepare, to the main star's flight and to
     * every small star's flight, so the trail and the stars follow the path with one timing curve.
     */
    private val flightInterpolator = EasedInterpolator(EasingType.CUBIC_IN_OUT)

    /**
     * Add effect views to target [rootContainer]. No animations will be started.
     *
     * @param rootContainer target view
     * @param timeModifier animation speed multiplier, 0.5 runs animations twice fast. Default is 1.
     */
    fun addViews(rootContainer: ViewGroup, targetView: View, timeModifier: Float = 1f): StarEffectViews {
        // Every effect view goes into this one bundle. removeViews can then detach the whole
        // effect with a single removeView call.
        val bundle = FrameLayout(context)
        bundle.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // The bundle is attached before the children are built, but centerView reads the root's
        // own width and height. If the root has not been measured yet (size 0), centred views end
        // up at minus half their size.
        rootContainer.addView(bundle)

        // autoAdd is false here, so the main star is added to the bundle only at the end of
        // addViews. It then draws above the views added to the bundle before it.
        val mainStar = createStarView(bundle, mainStarSize, R.drawable.meta_star_85, false).apply {
            centerView(this, rootContainer)
        }
        val onScreenTargetBounds = targetView.getBoundsOnScreen()
        // Start rays are centred in the root. End rays take the target's on-screen centre minus
        // half their size, so a 200 px ray image on a target centred at (500, 900) gets a
        // translation of (400, 800).
        val startRays = createStarView(bundle, raysSize, R.drawable.star_rays).apply { centerView(this, rootContainer) }
        val endRays = createStarView(bundle, raysSize, R.drawable.star_rays).apply {
            translationX = onScreenTargetBounds.exactCenterX() - raysSize * 0.5f
            translationY = onScreenTargetBounds.exactCenterY() - raysSize * 0.5f
        }
        // With null bounds the explosion centres on the root. Its radius is half the main star's
        // width: 100 particles for a 120 px star, spread up to about 60 px (ring particles reach
        // 1.5 to 1.7 times that).
        val startExplosionStars = createExplosionStars(
            container = rootContainer,
            referenceBundle = bundle,
            targetBounds = null,
            particlesCount = 100,
            radius = (mainStar.layoutParams.width * 0.5f).toInt(),
            animationSpeedFactor = timeModifier,
        )
        // The explosion at the target uses half the particles and half the radius of the start
        // burst, centred on the target's on-screen bounds.
        val endExplosionStars = createExplosionStars(
            container = rootContainer,
            referenceBundle = bundle,
            targetBounds = onScreenTargetBounds,
            particlesCount = 50,
            radius = (mainStar.layoutParams.width * 0.25f).toInt(),
            animationSpeedFactor = timeModifier,
        )

        // Creates 15 small stars, all centred in the root. Each gets its own random flight and
        // timing later, in createAnimators.
        val smallFlyingStars = (0 until 15).map {
            val flyingStar = createStarView(bundle, smallStarSize, R.drawable.meta_star_13)
            centerView(flyingStar, rootContainer)
            flyingStar
        }
        // The main path is built while the main star still sits at its centred translation. The
        // path therefore starts exactly where the star is drawn.
        val mainPath = createFlightPath(rootContainer, mainStar, null, onScreenTargetBounds, 0f, 0f)
        // The trail is prepared from the same path, flight duration and interpolator that
        // createAnimators later gives the main star's flight animator.
        val trackViews = welriRo.prepare(mainPath, bundle, mainStar, DURATION_MAIN_FLY, flightInterpolator)

        bundle.addView(mainStar)
        return StarEffectViews(
            container = bundle,
            mainStar = mainStar,
            smallFlyingStars = smallFlyingStars,
            mainStarPath = mainPath,
            welriRo = trackViews,
            startExplosionStars = startExplosionStars,
            endExplosionStars = endExplosionStars,
            startRaysView = startRays,
            endRaysView = endRays,
        )
    }

    /** Creates animators for all elements of the given [pack]. No animations will be started. */
    fun createAnimators(
        rootContainer: ViewGroup,
        pack: StarEffectViews,
        commonDelay: Long,
        target: View,
        timeModifier: Float = 1f,
        flightModifier: Float = 1f,
        onStarAppearing: (Int) -> Unit,
    ): List<Animator> {
        // The returned list is unordered timing-wise. Each animator carries its own startDelay, so
        // the caller can start them all together.
        val animators = LinkedList<Animator>()
        with(pack) {
            // The star is set to scale 0 beforehand, so it has no visible size during the start
            // delay, before the first keyframe update arrives.
            pack.mainStar.scale(0f)
            // Scale curve over 42 frames (1400 ms at timeModifier 1): rises to 1 by frame 9,
            // wobbles through 0.574, 0.712, 0.865 and 0.556, then reaches 0 at frame 42. The
            // animator is linear, so only the per-keyframe Bézier curves shape the motion.
            animators.add(
                keyFrameAnimatorByFrames(
                    keyframe(frame = 0, value = 0f),
                    keyframe(frame = 9, value = 1f, interpolator = PathInterpolatorCompat.create(0.15384616f, 0.0f, 0.8384615f, 1.0f)),
                    keyframe(frame = 16, value = 0.574f, interpolator = PathInterpolatorCompat.create(0.23129252f, 0.0f, 0.5714286f, 1.0f)),
                    keyframe(frame = 24, value = 0.712f, interpolator = PathInterpolatorCompat.create(0.29855072f, -0.5652174f, 0.6347826f, 1.0f)),
                    keyframe(frame = 32, value = 0.865f, interpolator = PathInterpolatorCompat.create(0.29545453f, 0.0f, 0.61647725f, 1.0f)),
                    keyframe(frame = 37, value = 0.556f, interpolator = PathInterpolatorCompat.create(0.30697674f, -0.10526316f, 0.66511625f, 1.0f)),
                    keyframe(frame = 42, value = 0f, interpolator = PathInterpolatorCompat.create(0.42857143f, 0.0f, 0.85714287f, 1.0f))
                ).apply {
                    startDelay = (commonDelay * timeModifier).toLong()
                    duration = (getFramesInMillis(42) * timeModifier).toLong()
                    interpolator = LinearInterpolator()
                    addUpdateListener(TrayAnimatorUpdateListener(pack.mainStar, 27))
                    // One AutoShowState object is registered as both lifecycle listener and update
                    // listener. It receives the main star and the onStarAppearing callback.
                    AutoShowState(mainStar, onStarAppearing).let { addListener(it); addUpdateListener(it) }
                }
            )
            // A second keyframe value over 30 frames swings between about +17 and -17 and ends at
            // 0. It is delivered to the main star through TrayAnimatorUpdateListener with argument
            // 28.
            animators.add(
                keyFrameAnimatorByFrames(
                    keyframe(frame = 0, value = 0f),
                    keyframe(frame = 10, value = 17f, interpolator = PathInterpolatorCompat.create(0.17321016f, 0.0f, 0.556582f, 1.0f)),
                    keyframe(frame = 16, value = -16.7f, interpolator = PathInterpolatorCompat.create(0.30952382f, 0.0f, 0.6530612f, 0.9f)),
                    keyframe(frame = 22, value = 17f, interpolator = PathInterpolatorCompat.create(0.41409692f, -0.10714286f, 0.38325992f, 1.0f)),
                    keyframe(frame = 26, value = -15f, interpolator = PathInterpolatorCompat.create(0.5780347f, 0.0f, 0.38728324f, 1.0f)),
                    keyframe(frame = 30, value = 0f, interpolator = PathInterpolatorCompat.create(0.58285713f, 0.0f, 0.38285714f, 1.0f))
                ).apply {
                    startDelay = (commonDelay * timeModifier).toLong()
                    duration = (getFramesInMillis(30) * timeModifier).toLong()
                    interpolator = LinearInterpolator()
                    addUpdateListener(TrayAnimatorUpdateListener(pack.mainStar, 28))
                }
            )
            // The fade starts 39 frames (1300 ms) after commonDelay and lasts 6 frames (200 ms),
            // ending at frame 45, both scaled by timeModifier.
            animators.add(
                mainStar.alphaAnimator(1f, 0f).apply {
                    startDelay =
                        ((commonDelay + getFramesInMillis(39)) * timeModifier).toLong()
                    duration = (getFramesInMillis(6) * timeModifier).toLong()
                }
            )
            // The flight starts 13 frames (433 ms) after commonDelay, scaled by timeModifier. Its
            // 19-frame (633 ms) length is scaled by flightModifier instead. The ObjectAnimator
            // feeds each path point into translationX and translationY.
            val mainStarFlight =
                ObjectAnimator.ofFloat(mainStar, View.TRANSLATION_X, View.TRANSLATION_Y, mainStarPath).apply {
                    startDelay =
                        ((commonDelay + getFramesInMillis(13)) * timeModifier).toLong()
                    duration = (DURATION_MAIN_FLY * flightModifier).toLong()
                    interpolator = flightInterpolator
                }
            animators.add(mainStarFlight)
            // this@StarBurstEffect is required here. Inside with(pack), a bare welriRo would
            // resolve to pack.welriRo, the StarTrail. The trail reuses the flight's delay and
            // duration after scaling, so it stays in step with the star.
            animators.addAll(
                this@StarBurstEffect.welriRo.createAnimators(
                    welriRo = pack.welriRo,
                    pathStartDelay = mainStarFlight.startDelay,
                    pathDuration = mainStarFlight.duration
                )
            )

            // Target bounds are read once and shared by all 15 small-star paths.
            val targetOnScreen = target.getBoundsOnScreen()
            smallFlyingStars.forEachIndexed { index, flyingStar ->
                val departureRand = Random.nextFloat()
                // index % 6 + 12 cycles 12..17, and adding 3 * departureRand before truncation
                // gives a departure of 12..19 frames. For example, index 7 with rand 0.5 gives
                // (1.5 + 13).toInt() = 14 frames, or 466 ms.
                val delaySeries = (index % 6) + 12
                val starDelayMillis = commonDelay + getFramesInMillis((3 * departureRand + delaySeries).toInt())
                // The offset spans -2 to +2 star widths. Applying it to both coordinates of the
                // control point bends each small star's curve differently.
                val curvePathOffset = (flyingStar.layoutParams.width * ((departureRand * 4) - 2))
                // targetOnScreen is non-null, so createFlightPath never falls back to the target
                // view's own bounds here.
                val flyingStarPath = createFlightPath(
                    rootContainer,
                    flyingStar,
                    target,
                    targetOnScreen,
                    curvePathOffset,
                    curvePathOffset
                )
                animators.add(
                    ObjectAnimator.ofFloat(flyingStar, View.TRANSLATION_X, View.TRANSLATION_Y, flyingStarPath).apply {
                        startDelay = (starDelayMillis * timeModifier).toLong()
                        duration = (getFramesInMillis(26) * flightModifier).toLong()
                        interpolator = flightInterpolator
                        addListener(FlyingStarListener(flyingStar))
                    }
                )
                // Peak scale is 0.3 to 1.3. The star is preset to that scale, and the scale
                // animator then runs from 0 back up to it over 18 frames.
                val maxScale = 0.3f + departureRand
                flyingStar.scale(maxScale)
                animators.add(
                    flyingStar.scaleAnimator(0f, maxScale).apply {
                        startDelay = (starDelayMillis * timeModifier).toLong()
                        duration = (getFramesInMillis(18) * timeModifier).toLong()
                        interpolator = LinearInterpolator()
                    }
                )
                // The fade begins 17 frames after departure and lasts 13 frames, ending 30 frames
                // after departure, while the flight itself lasts 26 frames times flightModifier.
                animators.add(
                    flyingStar.alphaAnimator(1f, 0f).apply {
                        startDelay =
                            ((starDelayMillis + getFramesInMillis(17)) * timeModifier).toLong()
                        duration = (getFramesInMillis(13) * timeModifier).toLong()
                        interpolator = LinearInterpolator()
                    }
                )
                // A keyframe value runs 0 → 65.2 → 45.3 over frames 0, 11 and 18, starting 6
                // frames after departure. It is delivered through TrayAnimatorUpdateListener with
                // argument 29.
                animators.add(flyingStar.run {
                    keyFrameAnimatorByFrames(
                        0 to 0f,
                        11 to 65.2f,
                        18 to 45.3f
                    ).apply {
                        startDelay =
                            ((starDelayMillis + getFramesInMillis(6)) * timeModifier).toLong()
                        duration = (getFramesInMillis(18) * timeModifier).toLong()
                        interpolator = LinearInterpolator()
                        addUpdateListener(TrayAnimatorUpdateListener(flyingStar, 29))
                    }
                })
            }

            // The particle and ray effects share one 36-frame (1200 ms) duration, scaled by
            // timeModifier.
            val particleAnimationDuration = (getFramesInMillis(36) * timeModifier).toLong()
            // commonDelay + 433 + 633 ms, scaled. This equals the moment the main star's flight
            // ends when flightModifier equals timeModifier.
            val endParticlesDelay = ((commonDelay + DURATION_START + DURATION_MAIN_FLY) * timeModifier).toLong()
            animators.add(animateParticles(startExplosionStars, commonDelay, particleAnimationDuration))
            // The end burst is skipped only when its list is empty. createExplosionStars always
            // makes at least 8 particles, so with the current counts it always runs.
            if (endExplosionStars.isNotEmpty()) {
                animators.add(animateParticles(endExplosionStars, endParticlesDelay, particleAnimationDuration))
            }
            animators.addAll(createRaysAnimators(startRaysView, commonDelay, particleAnimationDuration))
            animators.addAll(createRaysAnimators(endRaysView, endParticlesDelay, particleAnimationDuration))
            return animators
        }
    }

    /**
     * Returns three animators with the same delay and duration: two keyframe values and a full
     * turn. The keyframes end at frame 36, matching the 36-frame particle duration the callers
     * pass in.
     */
    @SuppressLint("Recycle")
    fun createRaysAnimators(raysView: ImageView, delay: Long, duration: Long): List<Animator> {
        val animators = LinkedList<Animator>()
        with(raysView) {
            // Scale starts at 0, so the rays stay invisible until the first keyframe update.
            scale(0f)
            // Rises 0 → 1 by frame 12, holds until frame 25, then drops to 0 at frame 36. It goes
            // to the view through AnimatorUpdateDispatcher with argument 5, and a
            // RaysAnimatorListener is attached.
            animators.add(
                keyFrameAnimatorByFrames(
                    0 to 0f,
                    12 to 1f,
                    25 to 1f,
                    36 to 0f,
                ).apply {
                    startDelay = delay
                    this.duration = duration
                    interpolator = LinearInterpolator()
                    addUpdateListener(AnimatorUpdateDispatcher(this@with, 5))
                    addListener(RaysAnimatorListener(this@with))
                }
            )
            // Holds at 0.5 until frame 25, then falls to 0 by frame 36. It is dispatched with
            // argument 6.
            animators.add(
                keyFrameAnimatorByFrames(
                    0 to 0.5f,
                    25 to 0.5f,
                    36 to 0f,
                ).apply {
                    startDelay = delay
                    this.duration = duration
                    interpolator = LinearInterpolator()
                    addUpdateListener(AnimatorUpdateDispatcher(this@with, 6))
                }
            )
            // A linear 0 → 360 rotation over the whole duration, so the rays finish exactly one
            // turn.
            animators.add(
                ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
                    startDelay = delay
                    this.duration = duration
                    interpolator = LinearInterpolator()
                }
            )
        }
        return animators
    }

    private fun createExplosionStars(
        container: ViewGroup,
        referenceBundle: FrameLayout,
        targetBounds: Rect?,
        particlesCount: Int,
        radius: Int,
        animationSpeedFactor: Float
    ) : ArrayList<Particle> {
        // Capacity equals particlesCount, so a negative count would throw here. Any count below 8
        // still yields the 8 ring particles.
        val result = ArrayList<Particle>(particlesCount)
        val random = Random
        val appearingInterpolator = EasedInterpolator(EasingType.CUBIC_IN_OUT)
        // These keyframes end at 0 and are passed to every Particle as its rotation, not as a
        // delay.
        val startDelayInterpolator = Keyframes(
            0 to 0f,
            5 to -46.9f,
            14 to 20f,
            19 to 0f
        )
        // Explosion center: the target bounds, or the middle of the container
        val centerX = targetBounds?.exactCenterX() ?: ((container.width - smallStarSize) * 0.5f)
        val centerY = targetBounds?.exactCenterY() ?: ((container.height - smallStarSize) * 0.5f)

        // Ring particles start at 80% of their offset from the centre and drift the last 20%
        // outward during the first 30% of progress. For radius 60 and dispersion 1.6, a particle
        // starts 76.8 px out and ends at 96 px.
        fun explodeParticles(count: Int, radius: Float, scaleInterpolator: Keyframes<Float>) {
            for (i in 0 until count) {
                val particleView = createSmallStar(container, referenceBundle)
                val dispersionFactor = radius * (1.5f + random.nextFloat() * 0.2f)
                val angle = (random.nextFloat() * 360.0f).toDouble()
                val x = (sin(angle).toFloat() * dispersionFactor)
                val y = (cos(angle).toFloat() * dispersionFactor)
                particleView.translationX = x * 0.8f + centerX
                particleView.translationY = 0.8f * y + centerY
                particleView.scale(0f)
                val xInterpolator = Keyframes(
                    listOf(FloatKeyframe(0f, 0f), FloatKeyframe(0.3f, x * 0.2f), FloatKeyframe(1f, x * 0.2f)),
                    appearingInterpolator
                )
                val yInterpolator = Keyframes(
                    listOf(FloatKeyframe(0f, 0f), FloatKeyframe(0.3f, y * 0.2f), FloatKeyframe(1f, y * 0.2f)),
                    appearingInterpolator
                )
                // i % 11 staggers the starts over 0..10 frames. The 13th particle (i = 12) waits 1
                // frame, about 33 ms times the speed factor.
                val startDelayMillis = (getFramesInMillis(i % 11) * animationSpeedFactor).toLong()
                val durationMillis = (getFramesInMillis(20) * animationSpeedFactor).toLong()
                result.add(Particle(particleView, startDelayMillis, durationMillis, particleView.translationX, particleView.translationY, xInterpolator, yInterpolator, rotation = startDelayInterpolator, scale = scaleInterpolator))
            }
        }

        val scaleInterpolator = Keyframes(
            0 to 0f,
            10 to 1.5f,
            20 to 0f
        )
        // The first 8 particles form the outer ring. Their scale peaks at 1.5 at frame 10 of 20.
        explodeParticles(8, radius.toFloat(), scaleInterpolator)

        val spreadingScaleInterpolator = Keyframes(
            0 to 0f,
            12 to 1.5f,
            25 to 0f
        )
        // The remaining particlesCount - 8 start together at the centre, then spread 0.3 to 1.0
        // times the radius during the first 30% of their 25-frame run.
        for (i in 0 until particlesCount - 8) {
            val particleView = createSmallStar(container, referenceBundle)

            val radiusValue = radius.toFloat()
            val dispersionFactor = random.nextFloat() * (radiusValue * 0.7f) + radiusValue * 0.3f

            val angle = (random.nextFloat() * 360.0f).toDouble()
            val x = (sin(angle).toFloat() * dispersionFactor)
            val y = (cos(angle).toFloat() * dispersionFactor)
            particleView.scale(0f)
            // Half the particle's size is subtracted, so these start centred on the point, unlike
            // the ring particles.
            particleView.translationX = centerX - particleView.layoutParams.width * 0.5f
            particleView.translationY = centerY - particleView.layoutParams.height * 0.5f
            val xInterpolator = Keyframes(
                listOf(FloatKeyframe(0f, 0f), FloatKeyframe(0.3f, x), FloatKeyframe(1f, x)),
                appearingInterpolator
            )
            val yInterpolator = Keyframes(
                listOf(FloatKeyframe(0f, 0f), FloatKeyframe(0.3f, y), FloatKeyframe(1f, y)),
                appearingInterpolator
            )
            val startDelayMillis = (getFramesInMillis(i % 11) * animationSpeedFactor).toLong()
            val durationMillis = (getFramesInMillis(25) * animationSpeedFactor).toLong()
            result.add(Particle(particleView, startDelayMillis, durationMillis, particleView.translationX, particleView.translationY, xInterpolator, yInterpolator, rotation = startDelayInterpolator, scale = spreadingScaleInterpolator))
        }
        return result
    }

    private fun createFlightPath(
        container: ViewGroup,
        startTarget: View,
        endAnchor: View?,
        targetOnScreenBounds: Rect?,
        xCurveOffset: Float,
        yCurveOffset: Float
    ): Path {
        // The end falls back from the given bounds, to the anchor's on-screen bounds, to a strip
        // just below the container as tall as the start view.
        val endBounds = targetOnScreenBounds
                ?: endAnchor?.getBoundsOnScreen()
                ?: Rect(
                    0,
                    container.height, container.width, container.height + startTarget.height
                )

        // x is left plus translation. Views in the bundle use default FrameLayout params, which
        // place them at left 0 and top 0, so this is their translation plus half their size.
        val startOnScreenX = startTarget.x + startTarget.layoutParams.width / 2f
        val startOnScreenY = startTarget.y + startTarget.layoutParams.height / 2f
        val xDirection = endBounds.centerX() - startOnScreenX
        val yDirection = endBounds.centerY() - startOnScreenY

        // Example: translation (100, 200), direction (300, 500) and a main star size of 80 give an
        // end of (400, 700) and, without offsets, a control point of (20, 450). The curve first
        // bends against the horizontal travel.
        val endX = startTarget.translationX + xDirection
        val endY = startTarget.translationY + yDirection
        // copySign pulls the control point one main-star size opposite to the horizontal
        // direction. A zero direction counts as positive and pulls left.
        val endShiftX = startTarget.translationX - Math.copySign(mainStarSize.toFloat(), xDirection) + xCurveOffset
        val endShiftY = startTarget.translationY + yDirection * 0.5f + yCurveOffset
        val mainStarPath = Path().apply {
            moveTo(startTarget.translationX, startTarget.translationY)
            quadTo(endShiftX, endShiftY, endX, endY)
        }
        return mainStarPath
    }

    /** Create and add to parent small star (smaller than main star) */
    private fun createSmallStar(rootView: ViewGroup, bundle: FrameLayout): ImageView {
        // Unlike createStarView, this leaves alpha unchanged. The caller hides the particle by
        // zeroing its scale instead.
        return ImageView(rootView.context).apply {
            setImageResource(R.drawable.meta_star_13)
            layoutParams = FrameLayout.LayoutParams(smallStarSize, smallStarSize)
            bundle.addView(this)
        }
    }

    /**
     * Views start with alpha 0. Other code must raise alpha for them to show. autoAdd = false lets
     * the caller choose when the view joins the bundle.
     */
    private fun createStarView(bundle: FrameLayout, starSize: Int, resId: Int, autoAdd: Boolean = true): ImageView {
        return ImageView(context).apply {
            setImageResource(resId)
            layoutParams = FrameLayout.LayoutParams(starSize, starSize)
            if(autoAdd) bundle.addView(this)
            alpha = 0f
        }
    }

    /**
     * Uses the container's current size, so it must run after the container has been measured to
     * land in the middle.
     */
    private fun centerView(view: ImageView, container: ViewGroup) {
        view.translationX = (container.width - view.layoutParams.width) / 2f
        view.translationY = (container.height - view.layoutParams.height) / 2f
    }

    /**
     * Does nothing when the bundle has no ViewGroup parent, so calling it again after removal has
     * no effect. Animators still holding these views are not cancelled here.
     */
    fun removeViews(pack: StarEffectViews) {
        (pack.container.parent as? ViewGroup)?.removeView(pack.container)
    }

    /**
     * Holds all star effect views.
     *
     * @param container Effect views container, already added to the root view. Remove it with [removeViews].
     * @param mainStar Central star view.
     * @param smallFlyingStars List of small stars around the main star view.
     * @param mainStarPath Main star flight path.
     */
    class StarEffectViews(
        val container: FrameLayout,
        val mainStar: ImageView,
        val smallFlyingStars: List<ImageView>,
        val mainStarPath: Path,
        val welriRo: StarTrailAnimator.StarTrail,
        val startExplosionStars: List<Particle>,
        val endExplosionStars: List<Particle>,
        val startRaysView: ImageView,
        val endRaysView: ImageView,
    )

    companion object {
        /** Delay before the main star starts flying. */
        private val DURATION_START = getFramesInMillis(13)

        /**
         * 19 frames, about 633 ms: the main star's flight length before flightModifier is applied.
         */
        private val DURATION_MAIN_FLY = getFramesInMillis(19)

        /** Design uses 30 fps; converts a frame count to milliseconds. */
        private fun getFramesInMillis(framesCount: Int): Long = (framesCount * (1000f / 30)).toLong()
    }

}
