/*
 * Adds the header at the top of the first layer according to the view model's header image. A
 * full-width image, an aligned logo of fixed height, or an invisible spacer is added. When a close
 * link or close icon exists, the margin that would separate the header from the top is dropped.
 */
package app.consent.ui

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCImageView
import time.Alignment
import time.HeaderImage
import app.optional.dpToPx
import tile.master.connect.matching.game.R

/**
 * Used when a logo arrives without an alignment.
 */
val defaultAlignment = Alignment.START

fun LinearLayoutCompat.addHeaderImage(
    cornerRadius: Float,
    viewModel: ConsentViewModel?
) {
    // These are the system display metrics, so the height is the whole screen's, not this
    // layout's.
    val displayMetrics = Resources.getSystem().displayMetrics
    val screenHeight = displayMetrics.heightPixels

    // A null view model yields false here and falls to the empty-header branch below.
    val hasCloseButton = viewModel?.closeLink != null || viewModel?.closeIcon == true

    val ariaLabel = viewModel?.ariaLabels?.logoAltTag

    when (val headerImage = viewModel?.headerImage) {
        is HeaderImage.Image -> UCImageView(context).apply {
            id = R.id.ucFirstLayerHeaderLogo
            setImage(headerImage.image)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            contentDescription = ariaLabel
            setCornerSettings(UCImageView.a_2(cornerRadius, cornerRadius))

            // Caps the image at a third of the screen: 2400 px gives 800 px. The cap is skipped
            // when the reported height is 0.
            if (screenHeight > 0) {
                maxHeight = screenHeight / 3
            }
        }.also { child ->
            val padding = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
            addView(child, LinearLayoutCompat.LayoutParams(-1, -2).apply {
                this.marginStart = 0
                this.marginEnd = 0
                this.topMargin = 0
                this.bottomMargin = if (hasCloseButton) 0 else padding
            })
        }
        is HeaderImage.Logo -> {
            // Alignment is applied through the scale type, pinning the fitted logo to the start,
            // centre or end of the full-width view.
            val gravity: ImageView.ScaleType = when (val alignment = headerImage.alignment ?: defaultAlignment) {
                Alignment.START -> ImageView.ScaleType.FIT_START
                Alignment.CENTER -> ImageView.ScaleType.FIT_CENTER
                Alignment.END -> ImageView.ScaleType.FIT_END
            }

            // A configured height in dp is converted to pixels. Otherwise the default logo height
            // dimension is used.
            val height = headerImage.heightInDp?.dpToPx(context)?.toInt()
                ?: resources.getDimensionPixelOffset(R.dimen.ucFirstLayerDefaultLogoHeight)

            UCImageView(context).apply {
                id = R.id.ucFirstLayerHeaderLogo
                setImage(headerImage.image)
                scaleType = gravity
                contentDescription = ariaLabel
            }.also { child ->
                val padding = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
                addView(child, LinearLayoutCompat.LayoutParams(-1, height).apply {
                    this.marginStart = padding
                    this.marginEnd = padding
                    this.topMargin = if (hasCloseButton) 0 else padding
                    this.bottomMargin = padding
                })
            }
        }
        // A zero-height invisible view is added only for its bottom margin. With padding 16 and no
        // close button, 16 px of space appears; with one, none.
        HeaderImage.Empty, null -> {
            val padding = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
            LinearLayoutCompat.LayoutParams(-1, 0).apply {
                this.marginStart = 0
                this.topMargin = 0
                this.marginEnd = 0
                this.bottomMargin = if (hasCloseButton) 0 else padding
            }.also { layoutParams ->
                View(context).apply {
                    this.visibility = View.INVISIBLE
                }.also {
                    addView(it, layoutParams)
                }
            }
        }
    }
}
