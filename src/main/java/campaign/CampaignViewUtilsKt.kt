/*
 * Derives view settings from campaign models: which campaign kinds close on click or can be
 * cancelled, alert text bundles, a background colour with alpha, and fullscreen detection. A
 * Context helper loads a bitmap through Glide and reports the outcome to a callback.
 */
package campaign

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.CreativeBackground
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.NotificationAlertCreative
import com.talvotix.sdk.model.internal.SystemAlertCreative

/**
 * True only for promo, notification and rate-review campaigns; any other campaign subtype gives
 * false.
 */
internal val Campaign.shouldCloseOnCampaignClick: Boolean
    get() = when (this) {
        is PromoCampaign, is NotificationCampaign -> true
        else -> this is RateReviewCampaign
    }

/**
 * Uses the same rule as shouldCloseOnCampaignClick: only promo, notification and rate-review
 * campaigns are cancelable.
 */
internal val Campaign.isCancelable: Boolean
    get() = when (this) {
        is PromoCampaign, is NotificationCampaign -> true
        else -> this is RateReviewCampaign
    }

/**
 * Carries the action button, unlike the notification alert mapping below.
 */
internal val SystemAlertCreative.alertInfo: AlertInfo
    get() = AlertInfo(
        title = this.title,
        message = this.message,
        closeBtn = this.closeBtn,
        actionBtn = this.actionBtn)

// Opacity is a percentage; scale it to the 0..255 alpha range.
val CreativeBackground.alpha: Int
    get() = (255 * this.opacity) / 100

/**
 * Falls back to black when no colour is set, and a string Color.parseColor cannot read throws
 * IllegalArgumentException. For example, opacity 50 gives alpha 127 after integer division.
 */
val CreativeBackground.colorWithAlpha: Int
    get() = ColorUtils
        .setAlphaComponent(
            this.color?.let { Color.parseColor(it) } ?: Color.BLACK,
            this.alpha)

/**
 * A missing background or one at full opacity counts as fullscreen, so opacity 99 does not.
 */
val ImageCreative.isFullscreen: Boolean
    get() = this.background == null || this.background?.opacity == 100

fun Context.loadImageResource(imageUrl: String, result: ImageResourceCallback) {
    // DiskCacheStrategy.ALL stores both the fetched data and the decoded result on disk.
    val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

    Glide
        .with(this)
        .asBitmap()
        .load(imageUrl)
        .apply(options)
        .into(object : CustomTarget<Bitmap>() {
            // Clearing is ignored; result hears of a ready bitmap or a failed load.
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            // No error detail is passed on, so onError always receives null.
            override fun onLoadFailed(errorDrawable: Drawable?) = result.onError(null)

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                result.onSuccess(resource)
        })
}

val NotificationAlertCreative.alertInfo: AlertInfo
    get() = AlertInfo(
        title = this.title,
        message = this.message,
        closeBtn = this.closeBtn)
