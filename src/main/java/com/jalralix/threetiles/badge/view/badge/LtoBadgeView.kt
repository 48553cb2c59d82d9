/*
 * Shows a limited-time offer badge: a creative (a bundled or downloaded Lottie animation, or a
 * static image) plus a label or countdown styled from the creative's attributes. showBadge is the
 * entry point. It skips an unchanged offer, then runs setupImage and setupTexts. setupImage clears
 * the previous creative and picks a path: showLottie downloads through the hidden utilityLottie
 * view while a placeholder plays, and showStaticImage tries Glide's cache before a network load.
 * Failures on both paths share one backoff counter and retryHandler, which are reset for each new
 * offer and cleared on detach.
 */
package com.jalralix.threetiles.badge.view.badge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import app.badge.BadgeState
import app.badge.TimeFormatter
import app.lto.LtoCreativeUtils
import app.file.onError
import app.file.onSuccess
import app.util.getColorCompat
import badges.BadgePreferences
import com.jalralix.threetiles.utils.view.setBackgroundResourceLite
import com.jalralix.threetiles.utils.view.setTextColorLite
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.internal.BadgeCreative
import com.talvotix.sdk.model.internal.CreativeResource
import com.talvotix.sdk.model.internal.CreativeResourceType
import promo.badge.BadgeParams
import promo.badge.BadgeStyle
import app.optional.getAsColorInt
import promo.badge.endOfferDelayMillis
import promo.badge.lastChanceTimerMillis
import promo.badge.isTimerVisible
import javax.inject.Inject
import kotlin.math.pow
import tile.master.connect.matching.game.R

@SuppressLint("ViewConstructor")
class LtoBadgeView(
    context: Context,
    badgeStyle: BadgeParams
) : Hilt_LtoBadgeView<BadgeState.LtoBadge>(context, badgeStyle) {

    /**
     * Bound to the main looper rather than the view's own handler, so pending retries must be
     * removed by hand in setupImage and onDetachedFromWindow.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Counts failures across both the static-image and Lottie retry paths since the last offer
     * change; setupImage resets it to 0.
     */
    private var errorCount = 0
    @Inject
    lateinit var formatter: TimeFormatter
    @Inject
    lateinit var badgesPrefs: BadgePreferences

    /**
     * Last offer passed to showBadge. It is compared by equality to skip redundant updates, and
     * its resource type decides whether the previous image request is cleared.
     */
    var offer: LtoInfo? = null
        private set

    init {
        // Failures of the main animation are ignored
        views.lottie.setFailureListener { }
    }

    // Retries with an exponential backoff starting at 3 seconds, at most four times
    private fun scheduleRetry(action: () -> Unit) {
        errorCount++
        if (errorCount >= 5) return

        val base = 3L
        // errorCount values 1 to 4 give multipliers 1, 2, 4 and 8, so retries wait 3, 6, 12 and 24
        // seconds; the fifth failure returns before scheduling.
        val exp = 2.0.pow(errorCount - 1).toLong()
        retryHandler.postDelayed(action, base * exp * 1000)

    }

    @SuppressLint("CheckResult")
    private fun setupImage(offer: LtoInfo, previousOffer: LtoInfo?) {
        val badgeCreative = offer.badgeCreative
        val creativeResource = badgeCreative.resource
        val prevResource = previousOffer?.badgeCreative?.resource

        // Drops retries still pending for the previous offer and restarts the backoff, so a late
        // retry cannot load the old creative into these views.
        retryHandler.removeCallbacksAndMessages(null)
        errorCount = 0

        // Cancels the old Glide request on the image view only when the previous creative was an
        // image, so a slow load cannot overwrite the new one.
        if (prevResource?.type == CreativeResourceType.IMAGE) {
            Glide.with(this).clear(views.image)
        }

        // Both Lottie views are stopped and emptied before the new creative is chosen; the main
        // view is made visible and the image hidden as the default layout.
        views.lottie.cancelAnimation()
        views.utilityLottie.cancelAnimation()
        views.lottie.setImageDrawable(null)
        views.utilityLottie.setImageDrawable(null)
        views.lottie.visibility = View.VISIBLE
        views.image.visibility = View.INVISIBLE

        // With no URL, a bundled animation is picked from the creative's type; if no type is
        // recognised, the main view stays empty.
        if (creativeResource.url.isEmpty()) {
            LtoCreativeUtils.getLtoType(badgeCreative)?.let {
                views.lottie.setAnimation(LtoCreativeUtils.getImageAssetName(it))
            }
            return
        }

        when (creativeResource.type) {
            CreativeResourceType.IMAGE -> {
                // An image creative with a recognised type still uses the bundled animation; only
                // unrecognised types are fetched as images.
                val ltoType = LtoCreativeUtils.getLtoType(badgeCreative)
                if (ltoType != null) {
                    views.lottie.setAnimation(LtoCreativeUtils.getImageAssetName(ltoType))
                } else {
                    showStaticImage(creativeResource, badgeCreative)
                }
            }
            CreativeResourceType.LOTTIE,
            CreativeResourceType.COMPRESSED_LOTTIE -> {
                showLottie(creativeResource, badgeCreative)
            }
        }
    }

    private fun setupTexts(offer: LtoInfo) {
        val badgeCreative = offer.badgeCreative
        val badgeStyle = badgeCreative.parsedAttributes(BadgeStyle::class.java)

        // Stops any countdown from the previous offer before new text is written, since its ticks
        // would otherwise overwrite the label.
        timerHelper.stop()
        // Small badges style bodySmall with the label colors; every other style uses the title and
        // bodyBig.
        if (this.badgeStyle == BadgeParams.Small) {
            views.bodySmall.updateBgColor(parseColorOrDefault(badgeStyle?.labelBgColor, R.color.tray_bg))
            views.bodySmall.setTextColor(parseColorOrDefault(badgeStyle?.labelTextColor, R.color.white))

            if (offer.isTimerVisible()) {
                setupTimer(offer)
            } else {
                views.bodySmall.text = badgeCreative.labelText
                views.bodySmall.isAllCaps = true
                setupDelayedTimer(badgeCreative, offer, views.bodySmall)
            }
        } else {
            // The title text can carry literal backslash-n sequences, which are replaced here by
            // real line breaks.
            views.title?.let { titleView ->
                titleView.text = badgeCreative.title.replace("\\n", "\n")

                titleView.setTextColor(parseColorOrDefault(badgeStyle?.titleLabelTextColor, R.color.banana_yellow2))
                // The outline color is assigned only when it differs from the current one.
                parseColorOrDefault(badgeStyle?.titleLabelShadowColor, R.color.saddle_brown2)
                    .takeIf { it != titleView.outlineColor }
                    ?.let { color -> titleView.outlineColor = color }
            }

            if (offer.isTimerVisible()) {
                views.bodyBig.visibility = View.VISIBLE
                setupTimer(offer)
            } else if (badgeStyle?.needHideBody == true) {
                views.bodyBig.visibility = View.INVISIBLE
            } else {
                views.bodyBig.visibility = View.VISIBLE
                views.bodyBig.setBody(badgeCreative.labelText)
                setupDelayedTimer(badgeCreative, offer, views.bodyBig)
            }

            // Styling applies only to a visible body. Creatives tagged main_sub get the gold
            // background and a fixed text color instead of the timer colors.
            if (views.bodyBig.visibility == View.VISIBLE) {
                if (offer.badgeCreative.tag == "main_sub") {
                    views.bodyBig.setTextColorLite(R.color.no_name, views.bodyBig.context)
                    views.bodyBig.setBackgroundResourceLite(R.drawable.bg_badge_body_gold)
                } else {
                    views.bodyBig.setBackgroundResourceLite(R.drawable.bg_badge_timer)
                    views.bodyBig.updateBgColor(parseColorOrDefault(badgeStyle?.timerLabelBgColor, R.color.mustard))
                    views.bodyBig.setTextColor(parseColorOrDefault(badgeStyle?.timerLabelTextColor, R.color.white))
                }
            }
        }
    }

    private fun setupTimer(offer: LtoInfo) {
        // Countdown text is shown without forced caps, and the first value is written at once so
        // the label does not wait for the first tick.
        views.bodySmall.isAllCaps = false
        updateTimerRemainder(offer.endOfferDelayMillis)
        timerHelper.start(offer.endOfferDelayMillis) { remainingMillis ->
            updateTimerRemainder(remainingMillis)
        }
    }

    private fun parseColorOrDefault(color: String?, @ColorRes default: Int): Int {
        // Falls back to the color resource when the attribute is null or getAsColorInt returns
        // null.
        return color?.getAsColorInt() ?: context.getColorCompat(default)
    }

    private fun setupDelayedTimer(badgeCreative: BadgeCreative, offer: LtoInfo, timerTextView: TextView) {
        // A positive lastChanceTimerMillis switches the label to a countdown near the end.
        // Example: with 10 h left and a 1 h last-chance window, the delay is 9 h. With 30 min
        // left, the delay is negative and the countdown starts now. A value of zero or less keeps
        // the label.
        if (badgeCreative.lastChanceTimerMillis > 0) {
            val showTimerDelay = offer.endOfferDelayMillis - badgeCreative.lastChanceTimerMillis
            if (showTimerDelay <= 0) {
                if (timerTextView.visibility != View.VISIBLE) {
                    timerTextView.visibility = View.VISIBLE
                }
                setupTimer(offer)
            } else {
                timerHelper.scheduleDelayedTimer(
                    showTimerDelay,
                    badgeCreative.lastChanceTimerMillis
                ) { remainingMillis ->
                    updateDelayedTimer(timerTextView, remainingMillis)
                }
            }
        }
    }

    private fun showLottie(creativeResource: CreativeResource, badgeCreative: BadgeCreative) {
        views.lottie.visibility = View.VISIBLE
        views.image.visibility = View.INVISIBLE

        // Merge paths stay on unless the badgeLockedType attribute equals tle; a missing attribute
        // also leaves them on.
        val enableMerge = badgeCreative.attributes["badgeLockedType"] != "tle"
        views.lottie.enableMergePathsForKitKatAndAbove(enableMerge)
        views.utilityLottie.enableMergePathsForKitKatAndAbove(enableMerge)

        // Once a URL has loaded successfully, preferences remember it and later offers load it
        // straight into the main view.
        if (badgesPrefs.isDownloaded(creativeResource.url)) {
            views.lottie.setAnimationFromUrl(creativeResource.url)
        } else {
            // The utility view downloads the animation while a placeholder is shown
            views.utilityLottie.setAnimationFromUrl(creativeResource.url)
            views.lottie.setAnimation("lottie/lto/placeholder.json")
            // Clears listeners left from earlier offers, so only the current URL is marked and
            // shown on load.
            views.utilityLottie.removeAllLottieOnCompositionLoadedListener()
            views.utilityLottie.addLottieOnCompositionLoadedListener {
                badgesPrefs.setDownloaded(creativeResource.url)
                views.lottie.setAnimationFromUrl(creativeResource.url)
            }
            // A failed download is retried through scheduleRetry, which reloads only the utility
            // view; the loaded listener above then updates the main view.
            views.utilityLottie.setFailureListener {
                retryLottieOnError(creativeResource, it)
            }
        }
    }

    private fun showStaticImage(creativeResource: CreativeResource, badgeCreative: BadgeCreative) {
        with(views) {
            image.visibility = View.VISIBLE
            lottie.visibility = View.INVISIBLE

            // The first attempt reads Glide's cache only. A miss or error falls through to
            // postStaticImage, which shows a placeholder and loads from the network.
            Glide.with(this@LtoBadgeView)
                .load(creativeResource.url)
                .override(Target.SIZE_ORIGINAL)
                .onlyRetrieveFromCache(true)
                .onError {
                    postStaticImage(creativeResource)
                }
                .into(image)
        }
    }

    /**
     * The placeholder animation stays visible until loadStaticImage succeeds and resetLottie hides
     * it.
     */
    private fun showPlaceholderThenLoad(resource:CreativeResource){
        views.lottie.setAnimation("lottie/lto/placeholder.json")
        views.lottie.visibility = View.VISIBLE
        loadStaticImage(resource)
    }

    /**
     * Schedules the reload with backoff and returns false as the error callback's result.
     */
    private fun retryStaticImageOnError(afterDelay:()->Unit): Boolean{
        scheduleRetry(afterDelay)
        return false
    }

    private fun retryLottieOnError(resource:CreativeResource,exception:Throwable){
           scheduleRetry { loadUtilityLottie(resource) }
    }

    private fun reloadStaticImage(resource:CreativeResource) {
        loadStaticImage(resource)
    }

    private fun loadStaticImage(resource:CreativeResource){
        Glide.with(this)
            .load(resource.url)
            .override(Target.SIZE_ORIGINAL)
            .onError { retryStaticImageOnError { reloadStaticImage(resource) } }
            .onSuccess { resetLottie() }
            .into(views.image)
    }

    /**
     * Hides and empties the placeholder once the network image has loaded, then returns false as
     * the success callback's result.
     */
    private fun resetLottie(): Boolean{
        views.lottie.visibility = View.INVISIBLE
        views.lottie.cancelAnimation()
        views.lottie.setImageDrawable(null)
        return false
    }
    private fun loadUtilityLottie(resource:CreativeResource){
        views.utilityLottie.setAnimationFromUrl(resource.url)
    }
    private fun postStaticImage(resource:CreativeResource): Boolean {
        // The load is posted rather than run inside the Glide error callback; if the view has no
        // handler, nothing is posted.
        handler?.post { showPlaceholderThenLoad(resource) }
        return false
    }

    private fun updateTimerRemainder(delayMillis: Long ) {
        // The formatter gets a flag for the small style. Big badges animate the change through
        // setBody; any other style writes bodySmall directly.
        val text = formatter.format(delayMillis, badgeStyle == BadgeParams.Small)
        if (badgeStyle == BadgeParams.Big) {
            views.bodyBig.setBody(text, true)
        } else {
            views.bodySmall.text = text
        }
    }

    internal fun updateDelayedTimer(timerTextView: TextView, delayMillis: Long) {
        // Makes sure the target view is visible before the delayed countdown writes to it.
        if (timerTextView.visibility != View.VISIBLE) {
            timerTextView.visibility = View.VISIBLE
        }
        updateTimerRemainder(delayMillis)
    }

    override fun showBadge(badge: BadgeState.LtoBadge) {
        val prevOffer = offer
        val offer = badge.ltoInfo

        // Equal offers skip all work, which keeps a running timer and the loaded creative; the
        // first call always proceeds because offer starts as null.
        if (offer == prevOffer) {
            return
        }

        this.offer = offer
        setupImage(offer, prevOffer)
        setupTexts(offer)
    }


    /**
     * retryHandler is not tied to the view, so its pending retries are removed here to stop loads
     * after detach.
     */
    override fun onDetachedFromWindow() {
        retryHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }
}
