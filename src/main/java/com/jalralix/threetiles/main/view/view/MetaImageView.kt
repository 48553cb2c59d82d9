package com.jalralix.threetiles.main.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.file.DevicePerformance
import app.meta.BitmapLoader
import app.meta.Resource

/**
 * The theme picture on the home screen. A new picture comes in over the shown one: the layer that
 * was added appears on top, then the new picture replaces the old one.
 */
class MetaImageView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * The view one animation step shows, and the picture that is in place once it ends.
     */
    class ViewParams(val view: View, val bitmap: Bitmap)

    private val bitmapLoader by lazy(LazyThreadSafetyMode.NONE) { BitmapLoader(context, DevicePerformance(context)) }

    val previousImageView = ImageView(context).apply { visibility = View.INVISIBLE }
    val currentImageView = ImageView(context)
    val animationContainer = FrameLayout(context)

    init {
        addView(previousImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(currentImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(animationContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showImage(bitmap: Bitmap) {
        currentImageView.setImageBitmap(bitmap)
        previousImageView.visibility = View.INVISIBLE
    }

    /**
     * Puts the added layer, when there is one and withOverlay is set, hidden over the picture, and
     * returns what createAnimation needs to show it and then the new picture.
     */
    fun prepareForAnimation(image: Bitmap, overlayResource: Resource?, withOverlay: Boolean): List<ViewParams> {
        val overlay = overlayResource?.takeIf { withOverlay }?.let(bitmapLoader::loadBitmap)
        val view = if (overlay != null) {
            ImageView(context).apply {
                setImageBitmap(overlay)
                alpha = 0f
                animationContainer.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        } else {
            currentImageView
        }
        return listOf(ViewParams(view, image))
    }

    /**
     * Fades the prepared view in over durationScale of a second, then swaps in the new picture.
     */
    fun createAnimation(viewParams: ViewParams, durationScale: Float = 1f, hidePrevious: Boolean = true): Animator {
        val appear = ObjectAnimator.ofFloat(viewParams.view, View.ALPHA, 0f, 1f).apply {
            duration = (1000 * durationScale).toLong()
        }
        val swap = ObjectAnimator.ofFloat(currentImageView, View.ALPHA, 0f, 1f).apply {
            duration = (500 * durationScale).toLong()
            addListener(ImageSwapOnStartListener(this@MetaImageView, viewParams.bitmap))
            if (hidePrevious) {
                addListener(HideOnEndListener(this@MetaImageView))
            }
        }
        return AnimatorSet().apply {
            playSequentially(appear, swap)
            addListener(ClearViewsOnEndListener(this@MetaImageView))
            addListener(ResetOnEndListener(this@MetaImageView))
        }
    }

    fun createImageAnimatorReset() {
        currentImageView.alpha = 1f
    }
}
