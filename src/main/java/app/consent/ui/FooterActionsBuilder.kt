/*
 * Builds the two footer-style exits, a close icon and a "continue without accepting" link row.
 * Both send clicks through DenyAllLinkClickListener to the view model. Optional custom colours
 * from the view model's message tint the icons and text, and each builder appends its view at the
 * end edge of the receiving layout.
 */
package app.consent.ui

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.theme.ConsentTheme
import app.optional.dpToPx
import app.ui.ConsentIcons
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import tile.master.connect.matching.game.R

fun LinearLayoutCompat.addCloseButton(
    theme: ConsentTheme,
    viewModel: ConsentViewModel
) {
    // The icon may be null. The view is still added, and the tint is then skipped.
    val closeIcon = ConsentIcons.getCloseIcon(context)?.also { ConsentIcons.styleIcon(it, theme) }
    // SRC_IN keeps the icon's shape but paints it entirely in the custom text colour.
    viewModel.message.customTextColor?.toInt()?.let { textColor ->
        closeIcon?.colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
    }
    UCImageView(context).apply {
        // The 13dp padding on every side enlarges the tap area around the icon.
        setPaddingRelative(13.dpToPx(context), 13.dpToPx(context), 13.dpToPx(context), 13.dpToPx(context))
        setOnClickListener(DenyAllLinkClickListener(viewModel, 1))
        setImageDrawable(closeIcon)
        val outValue = TypedValue()
        // Resolves the theme's borderless ripple so touch feedback shows without a rectangular
        // background.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        setBackgroundResource(outValue.resourceId)
        contentDescription = viewModel.ariaLabels.closeButton
    }.also { child ->
        addView(child, LinearLayoutCompat.LayoutParams(-2, -2).apply {
            this.gravity = Gravity.END
            this.marginStart = 0
            this.marginEnd = 4.dpToPx(context)
        })
    }
}

fun LinearLayoutCompat.addContinueWithoutAccepting(
    theme: ConsentTheme,
    viewModel: ConsentViewModel
) {
    LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL

        // The whole row gets the theme's ripple and click handler, so tapping the arrow or the
        // text behaves the same.
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)

        val paddingOffset = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
        setPaddingRelative(paddingOffset, paddingOffset, paddingOffset, paddingOffset)
        setOnClickListener(DenyAllLinkClickListener(viewModel, 0))
    }.also { child ->
        val linkText = UCTextView(context).apply {
            text = viewModel.closeLink
            styleSmall(theme, bold = true)
            setIncludeFontPadding(false)
            if (viewModel.message.customUnderlineLink == true) {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            viewModel.message.customTextColor?.toInt()?.also { textColor ->
                setTextColor(textColor)
            }
            // The link colour is applied after the text colour, so it wins when both are set.
            viewModel.message.customLinkTextColor?.toInt()?.also { linkColor ->
                setTextColor(linkColor)
            }
        }

        child.addView(linkText, LinearLayoutCompat.LayoutParams(-2, -2))

        // The arrow is tinted only by the custom link colour, not by the custom text colour.
        val imageViewIcon = ConsentIcons.getBackButtonIcon(context)?.also { ConsentIcons.styleIcon(it, theme) }
        viewModel.message.customLinkTextColor?.toInt()?.also { imageViewColor ->
            imageViewIcon?.colorFilter = PorterDuffColorFilter(imageViewColor, PorterDuff.Mode.SRC_IN)
        }

        UCImageView(context).apply {
            setImageDrawable(imageViewIcon)
            // The link text's locale decides the direction here, not the view's layout direction.
            // The icon is mirrored in left-to-right locales and left as drawn in right-to-left
            // ones.
            val isRtl = TextUtils.getLayoutDirectionFromLocale(linkText.textLocale) == View.LAYOUT_DIRECTION_RTL
            rotationY = if (isRtl) 0f else 180f
        }.also { imageView ->
            child.addView(imageView, LinearLayoutCompat.LayoutParams(-2, -1))
        }
    }.also { container ->
        val params = LinearLayoutCompat.LayoutParams(-2, -2).apply {
            gravity = Gravity.END
        }
        addView(container, params)
    }
}
