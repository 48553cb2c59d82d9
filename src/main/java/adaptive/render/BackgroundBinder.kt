/*
 * Builds drawables from a BackgroundSpec (placeholder, solid colour, gradient, or a bitmap from
 * base64 or a URL) and installs them as a view's background. applyBackground drives each pass: it
 * applies the placeholder once, then the spec's source. Every path ends in applyDrawable, which
 * sets alpha and bounds and then either assigns the drawable directly or fades it in with an
 * animator. Atomic flags shared across calls keep the placeholder to one application, keep the
 * first real background from being replaced, and allow a single animated transition per binder.
 * URL images arrive later through ImageLoadCallback, which applies them like any other bitmap.
 */
package adaptive.render

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.image.ImageRepository
import app.image.ImageRepository.Callback
import app.sampling.SamplingEngine
import adaptive.spec.BackgroundSource
import adaptive.spec.BackgroundSpec
import adaptive.spec.Base64ImageSource
import adaptive.spec.ColorBackgroundSource
import adaptive.spec.ColorPlaceholderSource
import adaptive.spec.ColorSpec
import adaptive.spec.GradientSource
import adaptive.spec.GradientSpec
import adaptive.spec.GradientType
import adaptive.spec.ImageBackgroundSource
import adaptive.spec.ImagePlaceholderSource
import adaptive.spec.ImageSpec
import adaptive.spec.ImageUrl
import adaptive.spec.LoadError
import adaptive.spec.PlaceholderSpec
import adaptive.spec.ResourcePlaceholderSource
import adaptive.spec.ScaleTypeSpec
import adaptive.spec.SolidColorSource
import adaptive.spec.StrokeStyle
import adaptive.spec.UrlImageSource
import adaptive.spec.toImageViewScaleType
import color.util.dpToPx
import com.jalralix.threetiles.loose.AnimatorUpdateDispatcher
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class BackgroundBinder(
    private val context: Context,
    private val repository: ImageRepository,
    private val background: BackgroundSpec
) {
    /**
     * Starts false and becomes true only when a drawable with isBackground = true is drawn. From
     * then on, applyDrawable rejects every further drawable.
     */
    private val isDrawing = AtomicBoolean(false)
    /**
     * Flipped by the first applyBackground call, so later passes on the same binder never reapply
     * the placeholder.
     */
    private val placeholderApplied = AtomicBoolean(false)
    /**
     * The running fade-in animator, if any. cancelAnimation clears it before a new one is created.
     */
    private var animator: ValueAnimator? = null
    private val crossfader = SamplingEngine()
    /**
     * Set by the first animated applyDrawable. Later animated calls skip the fade and assign the
     * background at once.
     */
    private val transitionStarted = AtomicBoolean(false)

    data class AnimationConfig(
        val durationMs: Long = 200,
        val interpolator: TimeInterpolator = DecelerateInterpolator()
    ) {
        // Returns false for a zero or negative duration, or for a view that has not been laid out
        // yet. In both cases the drawable is assigned without a fade.
        fun canAnimate(view: View): Boolean = durationMs > 0 && view.isLaidOut
    }

    fun applyBackground(
        assetsHolder: Any,
        view: View,
        cornerRadius: Int? = null,
        stroke: StrokeStyle? = null,
        isBackground: Boolean = true,
        animation: AnimationConfig? = null
    ) {
        // The compare-and-set makes the placeholder run at most once per binder, even if both
        // passes call in. Exceptions from a broken placeholder are swallowed, so the source below
        // is still tried.
        if (placeholderApplied.compareAndSet(false, true)) {
            background.placeholder?.let { placeholder ->
                runCatching {
                    applyPlaceholder(assetsHolder, view, placeholder, cornerRadius, stroke)
                }
            }
        }
        // Context-based sources are applied only on the non-background pass, the others only on the background pass.
        val isContext = background.isContextBased
        // Example: on a background pass with a non-context source, the condition is !false, which
        // is true, so the source is applied; the same source on a non-background pass is skipped.
        if (if (isBackground) !isContext else isContext) {
            background.source?.let { source ->
                runCatching {
                    applyBackgroundSource(assetsHolder, view, source, cornerRadius, stroke, animation)
                }
            }
        }
    }

    fun applyPlaceholder(
        assetsHolder: Any,
        view: View,
        placeholder: PlaceholderSpec,
        cornerRadius: Int? = null,
        stroke: StrokeStyle? = null,
        animation: AnimationConfig? = null
    ) {
        // Every placeholder kind is drawn with isBackground = false. This leaves isDrawing false,
        // so the real background can still replace the placeholder afterwards.
        when (val source = placeholder.source) {
            is ResourcePlaceholderSource -> {
                // A null result is ignored, because applyBitmap returns early on a null bitmap.
                val bitmap = BitmapLoader.assets.loadByName(source.name)
                applyBitmap(view, false, bitmap, cornerRadius = cornerRadius, stroke = stroke)
            }
            is ColorPlaceholderSource -> {
                applyColorSource(view, false, source.color, cornerRadius, stroke, animation)
            }
            is ImagePlaceholderSource -> {
                applyImage(assetsHolder, view, false, source.image, cornerRadius, stroke)
            }
        }
    }

    private fun applyBackgroundSource(
        assetsHolder: Any,
        view: View,
        backgroundSource: BackgroundSource,
        cornerRadius: Int?,
        stroke: StrokeStyle?,
        animation: AnimationConfig?
    ) {
        when (backgroundSource) {
            is ColorBackgroundSource -> {
                applyColorSource(view, true, backgroundSource.color, cornerRadius, stroke, animation)
            }
            is ImageBackgroundSource -> {
                applyImage(assetsHolder, view, true, backgroundSource.image, cornerRadius, stroke)
            }
        }
    }

    /**
     * Non-context colours are drawn at once. Context-based ones are handed to crossfader together
     * with a fallback action and a function that draws the sampled result through the same path.
     */
    private fun applyColorSource(
        view: View,
        isBackground: Boolean,
        color: ColorSpec,
        cornerRadius: Int?,
        stroke: StrokeStyle?,
        animation: AnimationConfig?
    ) {
        val isContext = color.isContextBased
        when (val source = color.source) {
            is SolidColorSource -> {
                val solidColor = source.color
                // This fallback uses the caller's isBackground, as does the sampled path below.
                val applySolid: () -> Unit = {
                    applySolidColor(view, isBackground, solidColor, cornerRadius, stroke, animation)
                }
                if (!isContext) {
                    applySolid()
                } else {
                    // The spec's own colour goes in as fallbackColor, and applySolid as the
                    // fallback action. A sampled colour is drawn with the same corners, stroke and
                    // animation as the fixed one.
                    crossfader.sample(
                        view = view,
                        fallbackColor = solidColor,
                        fallback = applySolid,
                        applySolid = { sampledColor ->
                            applySolidColor(view, isBackground, sampledColor, cornerRadius, stroke, animation)
                        }
                    )
                }
            }
            is GradientSource -> {
                val gradient = source.gradient
                val applyGradient: () -> Unit = {
                    applyGradient(view, isBackground, gradient, cornerRadius, stroke, animation)
                }
                if (!isContext) {
                    applyGradient()
                } else {
                    // Sampled colours replace only the gradient's colour list. The type and
                    // direction of the original gradient are kept.
                    crossfader.sampleDirect(
                        view = view,
                        fallbackColor = -16777216,
                        fallback = applyGradient,
                        apply = { colors ->
                            applyGradient(
                                view,
                                isBackground,
                                GradientSpec(gradient.type, gradient.direction, colors),
                                cornerRadius,
                                stroke,
                                animation
                            )
                        }
                    )
                }
            }
        }
    }

    private fun applySolidColor(
        view: View,
        isBackground: Boolean,
        intColor: Int,
        cornerRadius: Int?,
        stroke: StrokeStyle?,
        animation: AnimationConfig?
    ) {
        val drawable = DrawableBuilder().apply {
            setSolidColor(intColor)
            cornerRadius?.let { setCornerRadius(it) }
            stroke?.let {
                setStroke(it.strokeWidthPx, it.strokeColor)
                // The padding clears the stroke on every side and shifts content down. Example:
                // with a 6px stroke and dpToPx(context, 2f) returning 4, padding becomes left 6,
                // top 2, right 6, bottom 10. This happens before applyDrawable decides whether to
                // draw.
                view.setPadding(
                    it.strokeWidthPx,
                    it.strokeWidthPx - dpToPx(context, 2f),
                    it.strokeWidthPx,
                    it.strokeWidthPx + dpToPx(context, 2f)
                )
            }
        }
        applyDrawable(view, isBackground, drawable, animation)
    }

    private fun applyGradient(
        view: View,
        isBackground: Boolean,
        gradient: GradientSpec,
        cornerRadius: Int?,
        stroke: StrokeStyle?,
        animation: AnimationConfig?
    ) {
        val gradientType = gradient.type.toDrawableGradientType()
        val orientation = gradient.direction.toDrawableGradientOrientation()

        // The gradient colours are copied into an IntArray in list order, and the orientation
        // comes from the spec's direction.
        val drawable = DrawableBuilder(orientation, gradient.colors.toIntArray())
            .apply {
                setGradientType(gradientType)
                // Only radial gradients get a radius type; linear and other types leave the
                // builder's default.
                if (gradient.type == GradientType.Radial)
                    setRadialGradient(radiusType = 2)
                cornerRadius?.let { cornerRadius -> setCornerRadius(cornerRadius) }
                stroke?.let { stroke ->
                    setStroke(stroke.strokeWidthPx, stroke.strokeColor)
                    view.setPadding(
                        stroke.strokeWidthPx,
                        stroke.strokeWidthPx - dpToPx(context, 2f),
                        stroke.strokeWidthPx,
                        stroke.strokeWidthPx + dpToPx(context, 2f)
                    )
                }
            }
        applyDrawable(view, isBackground, drawable, animation)
    }

    private fun applyImage(
        assetsHolder: Any,
        view: View,
        isBackground: Boolean,
        image: ImageSpec,
        cornerRadius: Int?,
        stroke: StrokeStyle?
    ) {
        // Base64 images are decoded and drawn on the calling thread. URL images are requested from
        // the repository, and the call returns before they arrive.
        when (val source = image.resource.source) {
            is Base64ImageSource -> {
                val bitmap = BitmapLoader.decodeBase64(source.base64)
                applyBitmap(view, isBackground, bitmap, image.scaleType, cornerRadius, stroke)
            }
            is UrlImageSource -> {
                val url = ImageUrl.fromUrls(source.urls)
                // When ImageUrl.fromUrls yields null, no request is made and the view keeps
                // whatever it already shows.
                if (url != null) {
                    val callback = ImageLoadCallback(view, isBackground, image.scaleType, cornerRadius, stroke)
                    repository.getImage(url, assetsHolder, callback)
                }
            }
        }
    }

    private fun applyBitmap(
        view: View,
        isBackground: Boolean,
        bitmap: Bitmap?,
        scaleType: ScaleTypeSpec? = null,
        cornerRadius: Int? = null,
        stroke: StrokeStyle? = null
    ) {
        // A failed decode or load yields null, and nothing is drawn.
        bitmap ?: return
        val scale: ImageView.ScaleType = scaleType.toImageViewScaleType()

        val drawable = BitmapBackgroundDrawable(bitmap).apply {
            setScaleType(scale)
            // Unlike the colour and gradient paths, a radius of zero or below is not passed on to
            // the bitmap drawable.
            if (cornerRadius != null && cornerRadius > 0) {
                setCornerRadius(cornerRadius)
            }
            stroke?.let {
                setStrokeWidth(it.strokeWidthPx.toFloat())
                setStrokeColor(it.strokeColor)
                view.setPadding(
                    it.strokeWidthPx,
                    it.strokeWidthPx - dpToPx(context, 2f),
                    it.strokeWidthPx,
                    it.strokeWidthPx + dpToPx(context, 2f)
                )
            }
        }
        // Bitmaps are always assigned without a fade, whatever AnimationConfig the caller
        // supplied.
        applyDrawable(view, isBackground, drawable, null)
    }

    private fun applyDrawable(
        view: View,
        isBackground: Boolean,
        drawable: Drawable,
        animation: AnimationConfig?
    ) {
        // Once a real background has been drawn, nothing else is drawn over it.
        if (!isDrawing.compareAndSet(false, isBackground)) return
        // Every drawable gets an alpha derived from background.opacity scaled against 255,
        // including placeholders.
        drawable.alpha = color.util.fromRatio(background.opacity, 255f).toInt()
        // Bounds come from the view's current size. A view that has not been measured yet gives 0
        // by 0.
        drawable.setBounds(0, 0, view.width, view.height)
        // Example of how the flags combine: a placeholder call leaves isDrawing false and draws.
        // The first background call sets isDrawing to true and draws. Any later call returns at
        // the guard above before reaching this line.
        if (animation != null && animation.canAnimate(view)) {
            cancelAnimation()
            // A second animated call still cancels any running fade. It then falls back to direct
            // assignment, because transitionStarted is already true.
            if (!transitionStarted.compareAndSet(false, true)) {
                view.background = drawable
                return
            }
            // The listener keeps only this weak reference. If the view is collected before the
            // animation starts, no background is assigned.
            val viewRef = WeakReference(view)
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = animation.durationMs
                interpolator = animation.interpolator
                addUpdateListener(AnimatorUpdateDispatcher(drawable, 24))
                // The background is assigned when the animator starts, and the update dispatcher
                // then drives the drawable for the rest of the animation.
                addListener(BackgroundAnimatorListener(viewRef, drawable))
                start()
            }
        } else {
            view.background = drawable
        }
    }

    private fun cancelAnimation() {
        animator?.cancel()
        // Listeners are removed after cancel, so the old animator keeps no link to the drawable or
        // view once it is replaced.
        animator?.removeAllListeners()
        animator = null
    }

    /**
     * Receives the repository's result for URL images. It holds the view weakly so a pending load
     * does not keep the view alive.
     */
    private inner class ImageLoadCallback(
        view: View,
        private val isBackground: Boolean,
        private val scaleType: ScaleTypeSpec?,
        private val cornerRadius: Int?,
        private val stroke: StrokeStyle?
    ) : Callback<Bitmap, LoadError> {
        private val viewRef = WeakReference(view)

        override fun onSuccess(successType: Bitmap) {
            // If the view is gone, the bitmap is dropped. Any exception while applying it is
            // swallowed so it does not reach the repository.
            runCatching {
                viewRef.get()?.let { view ->
                    applyBitmap(view, isBackground, successType, scaleType, cornerRadius, stroke)
                }
            }
        }

        /**
         * Load errors are ignored. The view keeps the placeholder or whatever else was drawn
         * before.
         */
        override fun onError(error: LoadError) {}
    }
}
