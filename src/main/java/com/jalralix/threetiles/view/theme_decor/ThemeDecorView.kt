/*
 * Shows a theme's corner and bottom decor images and slides them between a hidden spot past the
 * view's edges and a resting spot, all driven by one progress value in applyProgress. setTheme
 * swaps the pieces at once, setThemeProgress follows a pager drag, and animateTheme loads
 * drawables on an IO thread and then plays an exit slide followed by an enter slide. Each entry
 * point first cancels or ends the running animator and disposes the pending load, so only the
 * latest request touches the images. Progress is remembered and reapplied on layout and inset
 * changes.
 */
package com.jalralix.threetiles.view.theme_decor

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import app.campaign.isTablet
import app.collection.ui.TleBackgroundDecorProvider
import com.jalralix.threetiles.R.styleable
import com.jalralix.threetiles.theme.Theme
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import tile.master.connect.matching.game.R

class ThemeDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Distance the pieces stay pushed past the view's edges even when fully shown.
     */
    private val outOfScreenOffset: Float
    /**
     * Upper bound on how much of the display cutout's top inset can lower the top pieces.
     */
    private val maxInset: Int
    private val hasBottomDecor: Boolean
    /**
     * Last applied progress, kept so layout and inset changes can reposition the pieces without an
     * animation.
     */
    private var progress = 1f
    private var insetTop = 0
    internal val leftTopImage: ImageView
    internal val rightTopImage: ImageView
    internal val bottomImage: ImageView?
    private var themeAnimator: Animator? = null
    private val accelerateInterpolator: AccelerateInterpolator = AccelerateInterpolator()
    /**
     * Phones get an overshoot with tension 2, so entering pieces briefly pass their resting spot;
     * tablets decelerate without overshoot.
     */
    private val enterInterpolator: BaseInterpolator = if (isTablet(context)) {
        DecelerateInterpolator()
    } else {
        OvershootInterpolator(2f)
    }
    /**
     * Updated at once by setTheme and setThemeProgress, but by animateTheme only when its enter
     * animator starts.
     */
    internal var currentTheme: Theme? = null
    private var themeSubscription: Disposable? = null

    val theme: Theme?
        get() = currentTheme

    init {
        val res = context.resources
        outOfScreenOffset = res.getDimension(R.dimen.theme_decor_out_of_screen)
        maxInset = res.getDimensionPixelOffset(R.dimen.theme_decor_max_inset)
        val arr = attrs?.let { a ->
            context.obtainStyledAttributes(a, styleable.ThemeDecorView, defStyleAttr, 0)
        }
        // Reads the first attribute of the ThemeDecorView styleable; with no attributes, or that
        // attribute unset, the bottom piece is included.
        hasBottomDecor = arr?.getBoolean(0, true) ?: true
        arr?.recycle()

        leftTopImage = ImageView(context).also { iv ->
            addView(iv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.START
            })
        }
        rightTopImage = ImageView(context).also { iv ->
            addView(iv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.END
            })
        }
        // Without bottom decor there is no bottom view at all, so every use of bottomImage is
        // null-checked.
        bottomImage = if (hasBottomDecor) {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                })
            }
        } else {
            null
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Before the first layout the images have no size and applyProgress skips, so this is
        // where the stored progress first takes effect.
        applyProgress(progress)
    }

    override fun onDetachedFromWindow() {
        // Stops animator updates and drops the pending drawable load so nothing moves this view
        // after it leaves the window.
        themeAnimator?.cancel()
        themeSubscription?.dispose()
        themeSubscription = null
        super.onDetachedFromWindow()
    }

    fun setWindowInsets(insets: WindowInsetsCompat) {
        insetTop = insets.getInsets(WindowInsetsCompat.Type.displayCutout()).top
        applyProgress(progress)
    }

    fun setTheme(theme: Theme) {
        themeSubscription?.dispose()
        themeSubscription = null
        // Snaps a running animation to fully shown; this happens even if the theme then turns out
        // unchanged.
        themeAnimator?.let { animator ->
            animator.cancel()
            applyProgress(1f)
        }
        themeAnimator = null
        if (theme == currentTheme) {
            return
        }
        currentTheme = theme

        val decorPack = buildDecor(theme)
        leftTopImage.setImageDrawable(decorPack.leftTop)
        rightTopImage.setImageDrawable(decorPack.rightTop)
        bottomImage?.setImageDrawable(decorPack.bottom)
        applyProgress(1f)
    }

    /**
     * Called by the pager watcher on each scroll step, where progress runs from 1 to 0 while
     * exiting and from 0 to 1 while entering; drawables are rebuilt only when the theme differs.
     */
    fun setThemeProgress(theme: Theme, isExit: Boolean, progress: Float) {
        themeAnimator?.cancel()
        themeAnimator = null
        themeSubscription?.dispose()
        themeSubscription = null
        if (currentTheme != theme) {
            currentTheme = theme
            val decorPack = buildDecor(theme)
            leftTopImage.setImageDrawable(decorPack.leftTop)
            rightTopImage.setImageDrawable(decorPack.rightTop)
            bottomImage?.setImageDrawable(decorPack.bottom)
        }
        applyProgress(if (isExit) {
            accelerateInterpolator.getInterpolation(progress)
        } else {
            enterInterpolator.getInterpolation(progress)
        })
    }

    fun animateTheme(theme: Theme) {
        themeSubscription?.dispose()
        themeSubscription = null
        // end() rather than cancel() lets a previous animation finish at its final values before
        // the new request is compared.
        themeAnimator?.end()
        themeAnimator = null

        // Since currentTheme changes only once an enter starts, this compares against the theme
        // whose pieces are loaded into the images.
        if (theme == currentTheme) {
            return
        }

        // Drawables are decoded on the IO scheduler and the animators are built and started on the
        // main thread; disposing the subscription drops a load that has not finished.
        themeSubscription = Single
            .fromCallable { buildDecor(theme) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { decorPack ->
                val exit = if (currentTheme != null) {
                    ValueAnimator
                        .ofFloat(1f, 0f)
                        .apply {
                            interpolator = accelerateInterpolator
                            addUpdateListener { animation -> applyProgress(animation.animatedValue as Float) }
                            duration = THEME_DURATION
                        }
                } else {
                    null
                }
                val enter = ValueAnimator.ofFloat(0f, 1f)
                    .apply {
                        interpolator = enterInterpolator
                        // The listener swaps in the new drawables and theme at progress 0, so the
                        // old pieces are already hidden when the new ones appear.
                        addListener(DecorSwapListener(this@ThemeDecorView, theme, decorPack))
                        addUpdateListener { animation -> applyProgress(animation.animatedValue as Float) }
                        duration = THEME_DURATION
                    }

                themeAnimator = if (exit != null) {
                    AnimatorSet().apply {
                        // Exit runs from 1 to 0 and then enter from 0 to 1, each for
                        // THEME_DURATION, 1000 ms in total.
                        playSequentially(exit, enter)
                    }
                } else {
                    enter
                }
                themeAnimator?.start()
            }
    }

    /**
     * TLE themes get their resource ids from TleBackgroundDecorProvider, listed themes from the
     * table below, and any other theme or null gets 0 for every piece; the ids are then turned
     * into drawables.
     */
    private fun buildDecor(theme: Theme?): DecorPack<Drawable?> {
        val packedDecor = if (theme?.isTle() == true) {
            TleBackgroundDecorProvider.getTleBackgroundDecor(theme)
        } else when (theme) {
            Theme.Summer -> DecorPack(
                leftTop = R.drawable.summer_up_left,
                rightTop = R.drawable.summer_up_right,
                bottom = R.drawable.summer_down,
            )
            Theme.Fruits -> DecorPack(
                leftTop = R.drawable.fruits_up_left,
                rightTop = R.drawable.fruits_up_right,
                bottom = R.drawable.fruits_down,
            )
            Theme.Flowers -> DecorPack(
                leftTop = R.drawable.flowers_up_left,
                rightTop = R.drawable.flowers_up_right,
                bottom = R.drawable.flowers_down,
            )
            Theme.Sakura -> DecorPack(
                leftTop = R.drawable.sakura_up_left,
                rightTop = R.drawable.sakura_up_right,
                bottom = R.drawable.sakura_down,
            )
            Theme.Sea -> DecorPack(
                leftTop = R.drawable.sea_up_left,
                rightTop = R.drawable.sea_up_right,
                bottom = R.drawable.sea_down,
            )
            Theme.Space -> DecorPack(
                leftTop = R.drawable.space_up_left,
                rightTop = R.drawable.space_up_right,
                bottom = R.drawable.space_down,
            )
            Theme.Beauty -> DecorPack(
                leftTop = R.drawable.beauty_up_left,
                rightTop = R.drawable.beauty_up_right,
                bottom = R.drawable.beauty_down,
            )
            Theme.Travel -> DecorPack(
                leftTop = R.drawable.travel_up_left,
                rightTop = R.drawable.travel_up_right,
                bottom = R.drawable.travel_down,
            )
            Theme.Egypt -> DecorPack(
                leftTop = R.drawable.egypt_up_left,
                rightTop = R.drawable.egypt_up_right,
                bottom = R.drawable.egypt_down,
            )
            Theme.Dino -> DecorPack(
                leftTop = R.drawable.dino_up_left,
                rightTop = R.drawable.dino_up_right,
                bottom = R.drawable.dino_down,
            )
            Theme.WildWest -> DecorPack(
                leftTop = R.drawable.wild_west_up_left,
                rightTop = R.drawable.wild_west_up_right,
                bottom = R.drawable.wild_west_down,
            )
            Theme.Women -> DecorPack(
                leftTop = R.drawable.women_up_left,
                rightTop = R.drawable.women_up_right,
                bottom = R.drawable.women_down,
            )
            Theme.Kids -> DecorPack(
                leftTop = R.drawable.kids_up_left,
                rightTop = R.drawable.kids_up_right,
                bottom = R.drawable.kids_down_leafes,
            )
            Theme.Farm -> DecorPack(
                leftTop = R.drawable.farm_up_left,
                rightTop = R.drawable.farm_up_right,
                bottom = R.drawable.farm_down,
            )
            Theme.London -> DecorPack(
                leftTop = R.drawable.london_up_left,
                rightTop = R.drawable.london_up_right,
                bottom = R.drawable.london_down,
            )
            Theme.Fantasy -> DecorPack(
                leftTop = R.drawable.fantasy_up_left,
                rightTop = R.drawable.fantasy_up_right,
                bottom = R.drawable.fantasy_down,
            )
            Theme.Sport -> DecorPack(
                leftTop = R.drawable.sport_up_left,
                rightTop = R.drawable.sport_up_right,
                bottom = R.drawable.sport_down,
            )
            Theme.NewYork -> DecorPack(
                leftTop = R.drawable.new_york_up_left,
                rightTop = R.drawable.new_york_up_right,
                bottom = R.drawable.new_york_down,
            )
            else -> DecorPack(0, 0, 0)
        }
        // A theme with no decor has 0 for each piece: those stay empty.
        fun drawable(id: Int) = if (id == 0) null else ResourcesCompat.getDrawable(resources, id, null)
        // The bottom drawable is not loaded at all when this view has no bottom image.
        return DecorPack(
            leftTop = drawable(packedDecor.leftTop),
            rightTop = drawable(packedDecor.rightTop),
            bottom = if (hasBottomDecor) {
                drawable(packedDecor.bottom)
            } else {
                null
            },
        )
    }

    // 0 keeps the decor pieces hidden past the edges, 1 moves them to their resting place
    internal fun applyProgress(progress: Float) {
        this.progress = progress

        // Zero width means not laid out yet; progress is stored above so onLayout applies it
        // later.
        if (leftTopImage.width == 0) {
            return
        }

        val hiddenX = -leftTopImage.width
        val hiddenY = -leftTopImage.height
        // Example: width 200, height 150, outOfScreenOffset 20, maxInset 40 and insetTop 10 give
        // hiddenX -200, hiddenY -150 and shownY -20 - 30 = -50, so progress 0 puts the left piece
        // at (-200, -150), 1 at (-20, -50) and 0.5 at (-110, -100). An insetTop of 40 or more
        // gives shownY -20, the lowest resting spot.
        val shownY = -outOfScreenOffset - (maxInset - insetTop.coerceAtMost(maxInset))
        leftTopImage.translationX = (-outOfScreenOffset - hiddenX) * progress + hiddenX
        leftTopImage.translationY = (shownY - hiddenY) * progress + hiddenY

        // The right piece mirrors the left one horizontally, so each slides toward its own corner.
        rightTopImage.translationX = -leftTopImage.translationX
        rightTopImage.translationY = leftTopImage.translationY

        if (bottomImage != null) {
            // With height 100 and offset 20, the bottom piece moves from translationY 100, fully
            // below the view, at progress 0 to 20 at progress 1, still 20 px past the bottom edge.
            bottomImage.translationY = (outOfScreenOffset - bottomImage.height) * progress + bottomImage.height
        }
    }

    /**
     * Holds one value per decor piece: drawable resource ids while building, drawables once
     * loaded.
     */
    data class DecorPack<T>(
        val leftTop: T,
        val rightTop: T,
        val bottom: T,
    ) {
        override fun toString(): String =
            "ThemeDecorPack(leftTop=$leftTop, rightTop=$rightTop, bottom=$bottom)"
    }

    companion object {

        /**
         * Length in milliseconds of each of the exit and enter slides.
         */
        private const val THEME_DURATION = 500L
    }
}
