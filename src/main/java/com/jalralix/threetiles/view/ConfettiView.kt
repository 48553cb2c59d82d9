/*
 * Plays a confetti burst. Preparation creates weighted-random image children, builds one arc per
 * side, and gives each view its own shifted copy of that arc. The per-view keyframes are computed
 * off the main thread and wrapped in one animator that start runs. Preparation waits for a
 * non-zero layout by parking the config in pendingConfig until onLayout launches it. A start
 * requested before the animator exists is parked in pendingStart and replayed when preparation
 * finishes. Each prepare call cancels the previous job and animator and clears the children. All
 * coroutines run in a main-dispatcher scope that is cancelled on detach.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.animation.delayAnimator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.animation.Keyframes
import app.animation.Particle
import app.animation.ParticleUpdater.animateParticles
import tile.master.connect.matching.game.R
import kotlin.random.Random

class ConfettiView : FrameLayout {

    /**
     * Invoked when the particle animator ends, or when the 1200 ms fallback ends if particles
     * could not be built; it is not cleared after use.
     */
    var onAnimationFinished: (() -> Unit)? = null

    /**
     * True from the first prepare call onward, even while children and the animator are still
     * being built; nothing here resets it.
     */
    val isPrepared: Boolean
        get() = prepared

    private var prepared = false

    private var pendingConfig: Config? = null
    /**
     * Set by start while currentAnimator is null; prepareConfetti clears it and replays start with
     * pendingDestroy once the animator exists.
     */
    internal var pendingStart = false
    private var pendingDestroy = false

    internal var currentAnimator: Animator? = null
    private var preparationJob: Job? = null
    /**
     * Preparation coroutines run here; the scope is cancelled on detach and not recreated, so
     * coroutines launched from this view afterwards do not run.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, styleable.ConfettiView)

        // Index 0 of the ConfettiView styleable is read as the auto-play flag; at inflation the
        // view is not laid out yet, so prepare usually parks defaultConfig for onLayout.
        val autoPlay = array.getBoolean(0, false)

        array.recycle()

        if (autoPlay) {
            prepare(defaultConfig)
        }
    }

    // Picks an item by weight; value is a fraction of the total weight.
    internal fun choose(items: List<ItemConfig>, value: Float): ItemConfig {
        // Weights are divided by their sum, so they need not add to 1: defaultConfig totals 0.95,
        // and value 0.5 passes cumulative 0.105, 0.211, 0.316, 0.421, 0.474 and stops at 0.526 on
        // the sixth item. An empty list throws.
        var accumulated = 0f
        var totalWeight = 0f
        for (item in items) {
            totalWeight += item.weight
        }
        for (item in items) {
            accumulated += item.weight / totalWeight
            if (accumulated >= value) {
                return item
            }
        }
        // Reached when float rounding leaves the final cumulative sum just below a value near 1.
        return items.last()
    }

    // Falls back to a plain delay when the particles can't be built.
    internal suspend fun createAnimator(views: List<View>) = runCatching {
        // Any failure other than cancellation falls through to a 1200 ms delay animator that still
        // fires onAnimationFinished, so callers get one completion signal either way; cancellation
        // is rethrown so a cancelled preparation stops instead of installing the fallback.
        val particles = createParticles(views)
        // Covers the latest-finishing view: 1200 ms plus a left start delay of at most 399 ms, so
        // up to 1599 ms.
        val duration = particles.maxOf { it.duration + it.startDelay }
        val animator = animateParticles(particles, 0L, duration)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Hides every view at the end so none lingers at its last position; the views stay
                // children of this layout.
                views.forEach { it.visibility = View.INVISIBLE }
            }
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationFinished?.invoke()
            }
        })
        animator
    }.onFailure { if (it is CancellationException) throw it }
        .getOrNull() ?: delayAnimator(1200L).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationFinished?.invoke()
                }
            })
        }

    private suspend fun createParticles(views: List<View>): List<Particle> {
        // Parent size is read before the wait, so every arc uses the size from when preparation
        // began.
        val parentWidth = width
        val parentHeight = height

        val density = resources.displayMetrics.density

        val firstView = views.first()
        // Polls every 10 ms until the first child has been laid out; only that view is checked
        // before all sizes are read.
        while (!firstView.isLaidOut) {
            delay(10)
        }

        // Sizes are cached on the main thread because the block below runs on Dispatchers.IO and
        // uses these values instead of reading the views.
        val sizes = ArrayList<Size>(views.size)
        views.forEach {
            sizes.add(Size(it.width, it.height))
        }

        views.forEach {
            // Moves every view one parent-width to the left, out of sight, until the animator
            // positions it.
            it.translationX = -parentWidth.toFloat()
        }

        return withContext(Dispatchers.IO) {
            // Both arcs start at the bottom-left corner; each view's keyframes are its side's arc
            // shifted by a random target offset.
            val startPoint = PointF(0f, parentHeight.toFloat())
            // leftPath is built with goRight = true and travels 1.5 widths to the right; rightPath
            // travels the same distance to the left.
            val leftPath = createPath(true, startPoint.x, startPoint.y, parentWidth, parentHeight, density)
            val rightPath = createPath(false, startPoint.x, startPoint.y, parentWidth, parentHeight, density)

            // For width 1000, left arcs shift by -750..250 in x and right arcs by 750..1750;
            // yRange shifts every arc down by 0..height, so launch points lie between the bottom
            // edge and one height below it.
            val leftXRange = (-parentWidth * 0.75f).toInt() .. (parentWidth * 0.25f).toInt()
            val rightXRange = (parentWidth * 0.75f).toInt() .. (parentWidth * 1.75f).toInt()
            val yRange = parentHeight .. parentHeight * 2

            val viewsCount = views.size
            val particles = ArrayList<Particle>(viewsCount)
            views.forEachIndexed { index, view ->
                val isLeft = isLeftIndex(index, views.size)
                val xRange = if (isLeft) leftXRange else rightXRange
                val xTo = xRange.random(Random)
                val yTo = yRange.random(Random)
                val path = if (isLeft) leftPath else rightPath

                // dx equals xTo because startPoint.x is 0, and dy lies in 0..height because
                // startPoint.y is the parent height.
                val dx = xTo - startPoint.x
                val dy = yTo - startPoint.y
                val offsetKeyframes = path.keyframes
                    .map {
                        Keyframes.PointKeyframe(
                            it.fraction,
                            PointF(it.value.x + dx, it.value.y + dy)
                        )
                    }
                    .let { Keyframes(it) }
                    .apply {
                        // Each view gets its own interpolator from its side's topFraction, so it
                        // slows toward the apex and speeds up after it.
                        interpolator = TopHeavyInterpolator(path.topFraction)
                    }

                // Start and end angles are drawn independently from -180..179 degrees, so each
                // view turns by up to almost a full turn in either direction.
                val rotationKeyframes = listOf(
                    Keyframes.FloatKeyframe(
                        0f,
                        Random.nextInt(-180, 180).toFloat()
                    ),
                    Keyframes.FloatKeyframe(
                        1f,
                        Random.nextInt(-180, 180).toFloat()
                    )
                )
                    .let { Keyframes(it) }

                // Left views wait 100..399 ms and right views wait 0..299 ms.
                val startDelay =
                    (if (isLeft) 100L else 0L) + Random.nextInt(0, 300)

                val size = sizes[index]

                // Negative half-size translations centre each view on its path point rather than
                // on its top-left corner.
                val translationX = -size.width / 2f
                val translationY = -size.height / 2f

                particles.add(
                    Particle(
                        view = view,
                        startDelay = startDelay,
                        duration = 1200L,
                        initialTranslationX = translationX,
                        initialTranslationY = translationY,
                        offsetXY = offsetKeyframes,
                        rotation = rotationKeyframes
                    )
                )
            }
            particles
        }
    }

    // Builds the arc keyframes and the fraction of the path at which its top is reached.
    private fun createPath(
        goRight: Boolean,
        startX: Float,
        startY: Float,
        width: Int,
        height: Int,
        density: Float
    ): PathResult {
        // The arc ends level with its start, 1.5 widths away. Both control points sit halfway
        // across and 1.5 heights up, so the curve is symmetric. Its height is 1.5h·3t(1−t), which
        // peaks at t = 0.5 at 1.125 heights above the start.
        val endX = if (goRight) startX + width * 1.5f else startX - width * 1.5f

        val controlX1: Float
        val controlY1: Float
        val controlX2: Float
        val controlY2: Float

        controlX1 = if (goRight) {
            startX + width * 1.5f / 2
        } else {
            startX - width * 1.5f / 2
        }
        controlY1 = startY - height * 1.5f

        controlX2 = controlX1
        controlY2 = controlY1

        val path = Path()

        path.moveTo(startX, startY)
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, startY)

        val pathMeasure = PathMeasure(path, false)

        val length = pathMeasure.length

        // Steps of half a dp locate the apex to within that distance.
        val step = (0.5f * density)

        val temp = FloatArray(2)

        var prevMinY = Float.MAX_VALUE
        var resultPathFraction = 0f
        var minYDistance = 0f
        var distance = 0f

        // Screen y grows downward, so the walk stops at the first sample whose y increases; the
        // sample before it is the apex, kept both as a distance and as a fraction of the length.
        while (distance < length) {
            pathMeasure.getPosTan(distance, temp, null)

            val y = temp.last()

            if (y > prevMinY) {
                break
            }

            resultPathFraction = distance / length
            minYDistance = distance

            distance += step
            prevMinY = y
        }

        val resultPath = mutableListOf<Keyframes.PointKeyframe>()
        resultPath.add(Keyframes.PointKeyframe(0f, PointF(startX, startY)))

        // Dense samples are kept only around the apex, every 5 dp from 80% of the apex distance to
        // 20% of the remaining length past it. With the apex at half the length L, that is 0.4L to
        // 0.6L; the rest is spanned only by the start and end keyframes.
        var i = minYDistance * 0.8f

        val max = (length - minYDistance) * 0.2f + minYDistance

        val innerStep = 5f * density
        while (i <= max) {
            pathMeasure.getPosTan(i, temp, null)

            val x = temp.first()
            val y = temp.last()
            resultPath.add(Keyframes.PointKeyframe(i / length, PointF(x, y)))
            i += innerStep
        }

        // The end keyframe is pinned at fraction 1 on the exact end point, even when the last
        // sample fell short of max.
        resultPath.add(Keyframes.PointKeyframe(1f, PointF(endX, startY)))

        return PathResult(resultPath, resultPathFraction)
    }
    /**
     * One instance per side is shared by all views on that side; topFraction is the apex's length
     * fraction and feeds TopHeavyInterpolator.
     */
    private class PathResult(
        val keyframes: List<Keyframes.PointKeyframe>,
        val topFraction: Float
    )

    internal fun isLeftIndex(index: Int, count: Int): Boolean {
        /**
         * Indices up to half of count, inclusive, take the left arc: with 300 views, indices
         * 0..150 go left and 151..299 go right.
         */
        return index <= count / 2
    }

    fun prepareAndStart(
        config: Config,
        destroyWhenFinished: Boolean = false
    ) {
        // prepare runs first, so start sees prepared set and either starts the animator or parks
        // the request.
        prepare(config)
        start(destroyWhenFinished)
    }

    fun start(destroyWhenFinished: Boolean = false) {
        if (!prepared) {
            // An unprepared start uses defaultConfig, which sets prepared, so start re-enters
            // exactly once.
            prepareAndStart(defaultConfig, destroyWhenFinished)
            return
        }

        val animator = currentAnimator
        if (animator == null) {
            pendingStart = true
            // ORed so a destroy request from any parked call survives later calls made without it.
            pendingDestroy = pendingDestroy || destroyWhenFinished
            return
        }

        // An animator that has already started is left alone, so repeated calls do not restart a
        // running burst.
        if (!animator.isStarted) {
            animator.start()
            if (destroyWhenFinished) {
                // The listener is added only when destroying; at the end it drops the animator
                // reference and removes every child.
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        currentAnimator = null
                        removeAllViews()
                    }

                    override fun onAnimationCancel(animation: Animator) = Unit
                    override fun onAnimationStart(animation: Animator) = Unit
                })
            }
        }
    }

    fun prepare(config: Config) {
        // Set first so a start call during or after this sees preparation as under way.
        prepared = true

        preparationJob?.cancel()
        preparationJob = null
        // The old job and animator are torn down before new children exist, so a stale preparation
        // cannot keep adding views on top of the new one.
        currentAnimator?.cancelWithoutNotification()
        currentAnimator = null
        if (childCount > 0) {
            removeAllViews()
        }

        // Without a measured size the arc geometry would collapse; the config waits for onLayout,
        // and a second prepare before layout just replaces it.
        if (!isLaidOut || width <= 0 || height <= 0) {
            pendingConfig = config
            return
        }

        // Main.immediate runs prepareConfetti at once when already on the main thread, so children
        // are added before this call returns.
        preparationJob = scope.launch(Dispatchers.Main.immediate) { prepareConfetti(config) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // pendingConfig is cleared below, so a later layout does not relaunch a preparation.
        currentAnimator?.cancelWithoutNotification()

        scope.cancel()

        preparationJob = null
        pendingConfig = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (width <= 0 || height <= 0) {
            return
        }

        // Posted, not immediate: views added during this layout pass would never be laid out.
        pendingConfig?.let {
            preparationJob = scope.launch(Dispatchers.Main) { prepareConfetti(it) }
            pendingConfig = null
        }
    }

    // Adds the confetti views for the config and builds their animator.
    private suspend fun prepareConfetti(config: Config) {
        // The count is per side and truncated: defaultConfig gives 150 left plus 150 right, 300
        // views in total, and scale 0.5 gives 75 per side.
        val count = (config.baseConfettiCount * config.scale).toInt()

        val createView = { item: ItemConfig ->
            ImageView(context).apply {
                setImageResource(item.resId)
            }
        }

        val views = ArrayList<View>()
        repeat(count) {
            // Left items are added first and right items after them, matching the index split in
            // isLeftIndex.
            views.add(createView(choose(config.leftItems, Random.nextFloat())))
        }
        repeat(count) {
            views.add(createView(choose(config.rightItems, Random.nextFloat())))
        }

        views.forEach {
            // WRAP_CONTENT lets each view take its drawable's size, which createParticles reads
            // after layout.
            addView(
                it, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            )
        }

        // Suspends through the layout wait and the IO work; a prepare call in the meantime cancels
        // this job.
        val animator = createAnimator(views)

        currentAnimator = animator

        // Replays a start that was requested while building; both flags are cleared before start
        // runs again.
        if (pendingStart) {
            pendingStart = false
            val destroy = pendingDestroy
            pendingDestroy = false
            start(destroy)
        }

        preparationJob = null
    }

    // Decelerates up to the top of the arc, then accelerates down.
    private class TopHeavyInterpolator(private val topFraction: Float) : BaseInterpolator() {

        private val decelerate = DecelerateInterpolator()
        private val accelerate = AccelerateInterpolator()

        override fun getInterpolation(input: Float): Float {
            // With topFraction 0.5, input 0.25 gives 0.5 × 0.75 = 0.375, and input 0.75 gives 0.5
            // + 0.5 × 0.25 = 0.625; the first half of the time covers exactly the first half of
            // the path.
            if (input <= topFraction) {
                return topFraction * decelerate.getInterpolation(input / topFraction )
            } else {
                return topFraction + (1f - topFraction) * accelerate.getInterpolation((input - topFraction) / (1f - topFraction) )
            }
        }
    }

    /**
     * baseConfettiCount is per side and scaled by scale; weights are relative only within their
     * own list.
     */
    data class Config(
        val leftItems: List<ItemConfig>,
        val rightItems: List<ItemConfig>,
        val baseConfettiCount: Int = 150,
        val scale: Float = 1f
    )

    data class ItemConfig(
        @DrawableRes val resId: Int,
        val weight: Float
    )

    companion object {
        /**
         * Each access builds fresh lists; both sides use the same drawables and weights, which
         * total 0.95.
         */
        val defaultConfig: Config
            get() {
                val items = listOf(
                    ItemConfig(R.drawable.confetti_regular_10, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_11, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_12, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_13, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_1, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_2, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_3, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_4, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_5, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_6, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_7, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_8, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_9, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_14, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_15, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_16, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_17, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_18, 0.02f)
                )

                val results = listOf(
                    ItemConfig(R.drawable.confetti_regular_10, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_11, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_12, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_13, 0.10f),
                    ItemConfig(R.drawable.confetti_regular_1, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_2, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_3, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_4, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_5, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_6, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_7, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_8, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_9, 0.05f),
                    ItemConfig(R.drawable.confetti_regular_14, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_15, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_16, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_17, 0.02f),
                    ItemConfig(R.drawable.confetti_regular_18, 0.02f)
                )

                return Config(
                    leftItems = items,
                    rightItems = results
                )
            }

    }
}
