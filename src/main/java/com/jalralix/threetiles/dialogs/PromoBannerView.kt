/*
 * Renders one promo banner inside a ConstraintLayout and picks its content from the banner's type.
 * setupBanner is the entry point: each branch removes the current children, inflates its own
 * layout into this view, then fills in icons, labels, background and spacing. Animated Lottie
 * icons are replayed through a main-looper Handler. The first play comes one second after setup,
 * and later plays are spaced by an interval. onDetachedFromWindow clears every pending callback on
 * that Handler.
 */
package com.jalralix.threetiles.dialogs

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import game.boosters.FiniteType
import app.chest.getTheme
import app.collection.ui.getTlePauseBannerBg
import app.collection.ui.getTlePauseBannerMarginTopResId
import app.collection.ui.getTlePauseBannerPaddingLeftResId
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.box.view.bonusDialogBoosterColor
import com.jalralix.threetiles.box.view.bonusDialogBoosterIcon
import com.jalralix.threetiles.inapps.model.InAppProduct
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleType
import app.lottie.doOnEnd
import app.campaign.promo.InAppPromoBanner
import app.campaign.promo.PromoBanner
import app.campaign.promo.RvPromoBanner
import app.campaign.promo.TlePromoBanner
import tile.master.connect.matching.game.R

class PromoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Shared by all icon loops, so the single removeCallbacksAndMessages(null) in
     * onDetachedFromWindow cancels them together.
     */
    private val iconAnimationHandler: Handler = Handler(Looper.getMainLooper())

    init {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context, R.animator.click_offset_state_animator
        )
    }

    @SuppressLint("SetTextI18n")
    private fun addInAppBoostersView(product: InAppProduct, theme: Theme) {
        removeAllViews()
        // Keeps at most two boosters with a positive amount, in the map's iteration order; amounts
        // {A=3, B=0, C=1} yield [A, C].
        val boostersToShow = product.bonus.boosterAmounts
            .filter { it.value > 0 }
            .keys
            .take(2)
        // Two boosters get the double layout, and one or none fall back to the single layout; with
        // none, no slot is filled below.
        when (boostersToShow.size) {
            2 -> inflate(context, R.layout.view_promo_boosters_double, this)
            else -> inflate(context, R.layout.view_promo_boosters_single, this)
        }
        boostersToShow.getOrNull(0)?.let { booster ->
            setupBooster(
                product = product,
                holder = this,
                icon = findViewById(R.id.boosterIcon1),
                label = findViewById(R.id.boosterLabel1),
                booster = booster
            )
        }
        boostersToShow.getOrNull(1)?.let { booster ->
            setupBooster(
                product = product,
                holder = this,
                icon = findViewById(R.id.boosterIcon2),
                label = findViewById(R.id.boosterLabel2),
                booster = booster
            )
        }
    }

    private fun setupBooster(
        product: InAppProduct,
        holder: PromoBannerView,
        icon: ImageView,
        label: TextView,
        booster: BoosterType,
    ) {
        icon.setImageResource(bonusDialogBoosterIcon(booster))
        // Shows the bonus amount with a plus sign, so an amount of 3 renders as "+3".
        label.text = "+${product.bonus.boosterAmount(booster)}"
        label.setTextColor(holder.context.getColor(bonusDialogBoosterColor(booster)))
    }

    private fun addNoAdsView() {
        removeAllViews()
        inflate(context, R.layout.view_promo_no_ads, this)
        // The icon is looked up as nullable, so a layout without it skips the animation.
        findViewById<LottieAnimationView?>(R.id.icon)?.loopAnimation(
            animationIntervalMs = 2000L
        )
    }


    private fun handleTleBanner(tleType: TleType, animationIntervalMs: Long) {
        removeAllViews()
        inflate(context, R.layout.view_promo_tle, this)

        // bg
        val button = findViewById<Button>(R.id.button)
        button?.setBackgroundResource(getTlePauseBannerBg(tleType))

        // margin top
        getTlePauseBannerMarginTopResId(tleType)?.let { dimenId ->
            (button.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = resources.getDimensionPixelOffset(dimenId)
                button.layoutParams = this
            }
        }

        // padding
        button.setPadding(
            resources.getDimensionPixelOffset(getTlePauseBannerPaddingLeftResId(tleType)),
            button.paddingTop,
            button.paddingRight,
            button.paddingBottom,
        )

        // icon
        val iconView: LottieAnimationView = findViewById(R.id.icon)
        // The asset path is built from the theme id of the TLE type, with one pause_banner.json
        // per theme folder.
        iconView.setAnimation("lottie/${tleType.getTheme().id}/pause_banner.json")
        iconView.loopAnimation(animationIntervalMs)

    }

    private fun LottieAnimationView.loopAnimation(
        animationIntervalMs: Long
    ) {
        // Replay the icon after each run while the banner itself is still attached
        doOnEnd {
            // Checks the banner rather than the icon, so replays stop once the banner leaves the
            // window; detaching also drops any replay already posted.
            if (this@PromoBannerView.isAttachedToWindow) {
                val runnable = Runnable { playAnimation() }
                iconAnimationHandler.postDelayed(runnable, animationIntervalMs)
            }
        }
        // The first play starts one second after setup whatever the interval is; the interval only
        // spaces the later replays.
        iconAnimationHandler.postDelayed({ playAnimation() }, 1000L)
    }

    private fun setupInAppBanner(
        banner: InAppPromoBanner,
        theme: Theme?
    ) {
        // A NoAds bonus gets the no-ads view; every other in-app bonus shows its boosters, and
        // Summer is used when no theme is given.
        if (banner.product.bonus.finiteType == FiniteType.NoAds) {
            addNoAdsView()
        } else {
            addInAppBoostersView(banner.product, theme ?: Theme.Summer)
        }
    }

    private fun setupRvBanner(banner: RvPromoBanner) {
        removeAllViews()
        inflate(context, R.layout.view_promo_rv, this)
        val icon = banner.product.bonus.rvBannerBoostersIcon()
        // When the bonus gives no icon, the layout's own icon stays as inflated.
        if (icon != null) {
            findViewById<ImageView?>(R.id.icon)?.apply {
                setImageResource(icon)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels every pending replay before detaching, so no playAnimation runs for a view that
        // is off screen.
        iconAnimationHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    fun setupBanner(
        bannerType: PromoBanner,
        theme: Theme?
    ) {
        // Dispatches on the banner's type, and every branch rebuilds the children from scratch.
        when (bannerType) {
            is InAppPromoBanner -> setupInAppBanner(bannerType, theme)
            is RvPromoBanner -> setupRvBanner(bannerType)
            is TlePromoBanner ->
                handleTleBanner(
                    tleType = bannerType.tleType,
                    animationIntervalMs = bannerType.animationIntervalMs
                )
        }
    }

}
