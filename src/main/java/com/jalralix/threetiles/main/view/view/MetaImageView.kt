package com.jalralix.threetiles.main.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.meta.Resource
import com.jalralix.threetiles.utils.animation.alphaAnimator

/**
 * The meta picture: the current image, the previous one above it while a change fades in, and a
 * container for the new layer's flash.
 */
class MetaImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * What one change shows: the image it ends on and, when prepared, the new layer's view in
     * animationContainer.
     */
    class ViewParams(val bitmap: Bitmap, val overlayView: ImageView?)

    val currentImageView: ImageView = createImageView()
    val previousImageView: ImageView = createImageView()
    val animationContainer: FrameLayout = FrameLayout(context)

    private var imageAnimator: Animator? = null

    init {
        addView(currentImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(previousImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(animationContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        previousImageView.visibility = View.INVISIBLE
    }

    private fun createImageView() = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * Shows the image at once, stopping a change that is running.
     */
    fun showImage(bitmap: Bitmap) {
        imageAnimator?.cancel()
        createImageAnimatorReset()
        currentImageView.setImageBitmap(bitmap)
        previousImageView.visibility = View.INVISIBLE
        animationContainer.removeAllViews()
    }

    /**
     * With withOverlay and a layer resource, the layer is loaded into an invisible view in
     * animationContainer for createAnimation to flash.
     */
    fun prepareForAnimation(bitmap: Bitmap, overlayResource: Resource?, withOverlay: Boolean): List<ViewParams> {
        val overlayView = overlayResource
            ?.takeIf { withOverlay }
            ?.let(::loadBitmap)
            ?.let { overlay ->
                createImageView().apply {
                    setImageBitmap(overlay)
                    alpha = 0f
                    animationContainer.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
        return listOf(ViewParams(bitmap, overlayView))
    }

    /**
     * The previous image fades out over the new one while the new layer flashes in and away;
     * durationScale shortens or lengthens both. Ends with the overlay views removed and,
     * with resetOnEnd, the change forgotten.
     */
    fun createAnimation(viewParams: ViewParams, durationScale: Float = 1f, resetOnEnd: Boolean = true): Animator {
        val fade = previousImageView.alphaAnimator(1f, 0f).apply {
            duration = (600 * durationScale).toLong()
            addListener(ImageSwapOnStartListener(this@MetaImageView, viewParams.bitmap))
            addListener(HideOnEndListener(this@MetaImageView))
        }
        val animators = mutableListOf<Animator>(fade)
        viewParams.overlayView?.let { overlay ->
            animators += overlay.alphaAnimator(0f, 1f, 0f).apply {
                duration = (1000 * durationScale).toLong()
            }
        }
        return AnimatorSet().apply {
            playTogether(animators)
            addListener(ClearViewsOnEndListener(this@MetaImageView))
            if (resetOnEnd) {
                addListener(ResetOnEndListener(this@MetaImageView))
            }
            imageAnimator = this
        }
    }

    /**
     * Forgets the running change and puts the previous image back to full opacity for the next one.
     */
    fun createImageAnimatorReset() {
        imageAnimator = null
        previousImageView.alpha = 1f
    }

    private fun loadBitmap(resource: Resource): Bitmap? = runCatching {
        when (resource) {
            is Resource.Drawable -> BitmapFactory.decodeResource(resources, resource.resId)
            is Resource.File -> BitmapFactory.decodeFile(resource.path)
            is Resource.Asset -> context.assets.open(resource.path).use(BitmapFactory::decodeStream)
        }
    }.getOrNull()
}
