/*
 * Draws eight decorative images around a dialog, one above and one under in each corner, and
 * slides and fades them in and out. show picks a pack of drawable ids by decor type, decodes the
 * drawables on an RxJava io thread and hands them, on the main thread, to DecorDrawableConsumer.
 * hide either runs the reverse animation or hides and clears at once. animateVisibility builds one
 * AnimatorSet from an alpha animator and two layer animators whose listeners are given this view.
 * subscription, animatorSet and isViewShown are shared state, and show, hide and animateVisibility
 * call cancelAnimations before starting, so a pending load or running set from an earlier call is
 * stopped first.
 */
package com.jalralix.threetiles.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.dialogs.BoosterDecorType
import com.jalralix.threetiles.dialogs.DailyWheelDecorType
import com.jalralix.threetiles.dialogs.DecorType
import com.jalralix.threetiles.dialogs.RobberyWheelDecorType
import com.jalralix.threetiles.dialogs.ThemeDecorType
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import kotlin.math.max
import kotlin.math.sqrt
import io.reactivex.rxjava3.core.Observable
import tile.master.connect.matching.game.R
import app.collection.ui.getTleDialogDecor
import android.content.res.Resources
import android.graphics.drawable.Drawable

class DialogDecorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Slots follow DialogDecorPack's positional order, with each corner's above image before its
     * under image. The views are created once in init and never replaced.
     */
    val decorImages: DialogDecorPack<ImageView>

    /**
     * Pending drawable load started by show. cancelAnimations disposes it, so a result that
     * arrives after hide or a second show is not delivered.
     */
    var subscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * Running show or hide set, kept so the next call can stop it.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Set by show and reset to null by clearDrawables. While it is null, hide only clears the
     * flag.
     */
    var decor: DecorType? = null

    /**
     * Guards show and hide, so a second show before hide, or a hide before show, returns at once.
     * It flips as soon as the call starts, not when the animation ends.
     */
    var isViewShown = false
        private set

    /**
     * Starts invisible until animateVisibility sets VISIBLE. The four under images are added first
     * because FrameLayout draws children in the order they were added, so each above image is
     * drawn over the under image in the same corner.
     */
    init {
        visibility = View.INVISIBLE

        val leftTopUnder = addDecorImage(true, true)
        val rightTopUnder = addDecorImage(false, true)
        val leftBottomUnder = addDecorImage(true, false)
        val rightBottomUnder = addDecorImage(false, false)
        val leftTopAbove = addDecorImage(true, true)
        val rightTopAbove = addDecorImage(false, true)
        val leftBottomAbove = addDecorImage(true, false)
        val rightBottomAbove = addDecorImage(false, false)

        // The arguments pair each corner's above and under view in the same order as the id packs
        // in show, so a corner's _1 drawable goes to the above image and its _2 drawable to the
        // under one.
        decorImages = DialogDecorPack(
            leftTopAbove,
            leftTopUnder,
            rightTopAbove,
            rightTopUnder,
            leftBottomAbove,
            leftBottomUnder,
            rightBottomAbove,
            rightBottomUnder
        )
    }

    /**
     * Uses LEFT and RIGHT rather than START and END, so the corners do not swap in right-to-left
     * layouts. Each image wraps its drawable, is pinned to one corner and is added as the last
     * child, so later calls draw on top.
     */
    @SuppressLint("RtlHardcoded")
    fun addDecorImage(left: Boolean, top: Boolean): ImageView {
        val decorImage = ImageView(context)

        val gravityHorizontal = if (left) {
            Gravity.LEFT
        } else {
            Gravity.RIGHT
        }
        val gravityVertical = if (top) {
            Gravity.TOP
        } else {
            Gravity.BOTTOM
        }
        val layoutGravity = gravityHorizontal or gravityVertical

        decorImage.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, layoutGravity
        )

        addView(decorImage)

        return decorImage
    }

    /**
     * Only the first call after a hide does anything. The ids are chosen here on the main thread,
     * while the drawables are decoded on the io scheduler.
     */
    fun show(decorType: DecorType) {
        if (isViewShown) return

        isViewShown = true

        // Drops a pending load or a running set from an earlier call before the new one starts.
        cancelAnimations()

        val hideAction = DialogDecorAction(this, 1)
        decor = decorType

        // Copied into a local so the callable that runs on the io thread reads this value instead
        // of calling the view's getter off the main thread.
        val resources = resources

        // Every branch yields eight ids in the same slot order. A decor type that matches none of
        // the four checks falls back to the mix pack.
        val sources: DialogDecorPack<Int> = when (decorType) {
            is BoosterDecorType -> {
                when (decorType.booster) {
                    BoosterType.UNDO -> {
                        DialogDecorPack(
                            R.drawable.decor_undo_up_left_1,
                            R.drawable.decor_undo_up_left_2,
                            R.drawable.decor_undo_up_right_1,
                            R.drawable.decor_undo_up_right_2,
                            R.drawable.decor_undo_down_left_1,
                            R.drawable.decor_undo_down_left_2,
                            R.drawable.decor_undo_down_right_1,
                            R.drawable.decor_undo_down_right_2
                        )
                    }
                    BoosterType.HINT -> {
                        DialogDecorPack(
                            R.drawable.decor_hint_up_left_1,
                            R.drawable.decor_hint_up_left_2,
                            R.drawable.decor_hint_up_right_1,
                            R.drawable.decor_hint_up_right_2,
                            R.drawable.decor_hint_down_left_1,
                            R.drawable.decor_hint_down_left_2,
                            R.drawable.decor_hint_down_right_1,
                            R.drawable.decor_hint_down_right_2
                        )
                    }
                    BoosterType.SHUFFLE -> {
                        DialogDecorPack(
                            R.drawable.decor_shuffle_up_left_1,
                            R.drawable.decor_shuffle_up_left_2,
                            R.drawable.decor_shuffle_up_right_1,
                            R.drawable.decor_shuffle_up_right_2,
                            R.drawable.decor_shuffle_down_left_1,
                            R.drawable.decor_shuffle_down_left_2,
                            R.drawable.decor_shuffle_down_right_1,
                            R.drawable.decor_shuffle_down_right_2
                        )
                    }
                    BoosterType.EXTRA_CELL -> {
                        DialogDecorPack(
                            R.drawable.decor_extra_cell_up_left_1,
                            R.drawable.decor_extra_cell_up_left_2,
                            R.drawable.decor_extra_cell_up_right_1,
                            R.drawable.decor_extra_cell_up_right_2,
                            R.drawable.decor_extra_cell_down_left_1,
                            R.drawable.decor_extra_cell_down_left_2,
                            R.drawable.decor_extra_cell_down_right_1,
                            R.drawable.decor_extra_cell_down_right_2
                        )
                    }
                    BoosterType.REVIVE -> {
                        DialogDecorPack(
                            R.drawable.decor_revive_up_left_1,
                            R.drawable.decor_revive_up_left_2,
                            R.drawable.decor_revive_up_right_1,
                            R.drawable.decor_revive_up_right_2,
                            R.drawable.decor_revive_down_left_1,
                            R.drawable.decor_revive_down_left_2,
                            R.drawable.decor_revive_down_right_1,
                            R.drawable.decor_revive_down_right_2
                        )
                    }
                }
            }
            is ThemeDecorType -> {
                decorType.getTleDialogDecor()
            }
            is RobberyWheelDecorType -> {
                DialogDecorPack(
                    R.drawable.robbery_up_left_1,
                    R.drawable.robbery_up_left_2,
                    R.drawable.robbery_up_right_1,
                    R.drawable.robbery_up_right_2,
                    R.drawable.robbery_down_left_1,
                    R.drawable.robbery_down_left_2,
                    R.drawable.robbery_down_right_1,
                    R.drawable.robbery_down_right_2
                )
            }
            is DailyWheelDecorType -> {
                DialogDecorPack(
                    R.drawable.daily_wheel_up_left_1,
                    R.drawable.daily_wheel_up_left_2,
                    R.drawable.daily_wheel_up_right_1,
                    R.drawable.daily_wheel_up_right_2,
                    R.drawable.daily_wheel_down_left_1,
                    R.drawable.daily_wheel_down_left_2,
                    R.drawable.daily_wheel_down_right_1,
                    R.drawable.daily_wheel_down_right_2
                )
            }
            else -> {
                DialogDecorPack(
                    R.drawable.decor_mix_up_left_1,
                    R.drawable.decor_mix_up_left_2,
                    R.drawable.decor_mix_up_right_1,
                    R.drawable.decor_mix_up_right_2,
                    R.drawable.decor_mix_down_left_1,
                    R.drawable.decor_mix_down_left_2,
                    R.drawable.decor_mix_down_right_1,
                    R.drawable.decor_mix_down_right_2
                )
            }
        }

        // The Disposable is kept so that cancelAnimations, hide or the next show can drop the load
        // before its result reaches the consumer.
        subscription = Observable.fromCallable { packDrawables(resources, sources) }.subscribeOn(
            io.reactivex.rxjava3.schedulers.Schedulers.io()
        ).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
            DecorDrawableConsumer(
                hideAction,
                this@DialogDecorView
            )
        )
    }

    /**
     * The flag is cleared even when decor is null, so a later show still works. With animate
     * false, the view goes invisible and drops its drawables at once; otherwise the fade-out runs
     * with DialogDecorAction(this, 0) as its end action.
     */
    fun hide(animate: Boolean = true) {
        if (!isViewShown) return
        isViewShown = false
        if (decor == null) return
        cancelAnimations()

        if (animate) {
            animateVisibility(false, DialogDecorAction(this, 0))
        } else {
            visibility = View.INVISIBLE
            clearDrawables()
        }
    }

    /**
     * Stops a pending load and any running set when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimations()
    }

    /**
     * Releases all eight drawables and forgets the decor, so the next hide returns early until
     * show sets decor again.
     */
    fun clearDrawables() {
        decorImages.leftTopAbove.setImageDrawable(null)
        decorImages.leftTopUnder.setImageDrawable(null)
        decorImages.rightTopAbove.setImageDrawable(null)
        decorImages.rightTopUnder.setImageDrawable(null)
        decorImages.leftBottomAbove.setImageDrawable(null)
        decorImages.leftBottomUnder.setImageDrawable(null)
        decorImages.rightBottomAbove.setImageDrawable(null)
        decorImages.rightBottomUnder.setImageDrawable(null)

        decor = null
    }

    /**
     * Alpha starts at 0 when appearing, and also when the images have not been laid out yet (width
     * 0). Otherwise a hide starts from full opacity.
     */
    fun animateVisibility(visible: Boolean, onEnd: DialogDecorAction?) {

        cancelAnimations()

        alpha = if (decorImages.leftTopAbove.width == 0 || visible) {
            0f
        } else {
            1f
        }

        // Both layers are put at their phase's start position before VISIBLE is set, so the first
        // drawn frame already shows the images at their start points.
        updateTranslations(0f, visible, false, true)
        updateTranslations(0f, visible, false, false)

        if (visible) {
            visibility = View.VISIBLE
        }

        // Fades the whole view over 400 ms, the same length as each layer's first stage.
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimator.duration = 400
        alphaAnimator.interpolator = LinearInterpolator()
        alphaAnimator.addUpdateListener(DialogDecorAlphaListener(this, visible))

        // true targets the under layer and false targets the above layer.
        val leftTopAnimator = createFadeAnimator(visible, this, true)
        val bottomMiddleAnimator = createFadeAnimator(visible, this, false)

        val previousAnimatorSet = AnimatorSet()
        previousAnimatorSet.playTogether(alphaAnimator, leftTopAnimator, bottomMiddleAnimator)

        // onEnd is wrapped in a Unit-returning lambda; a null onEnd passes a null callback.
        previousAnimatorSet.addListener(
            DialogDecorAnimationListener(
                visible,
                this,
                onEnd?.let { action -> { action.invoke(); Unit } }
            )
        )

        previousAnimatorSet.start()

        animatorSet = previousAnimatorSet
    }

    /**
     * Calling this again does nothing more, since both fields are null afterwards. A set that was
     * created but never started is only dropped, not cancelled.
     */
    fun cancelAnimations() {
        subscription?.dispose()
        subscription = null

        if (animatorSet != null && animatorSet!!.isStarted) {
            animatorSet!!.cancelWithoutNotification()
        }
        animatorSet = null
    }

    // Moves the chosen layer (above or under) of the four corner images.
    fun updateTranslations(
        progress: Float,
        appearing: Boolean,
        toOffscreen: Boolean,
        under: Boolean
    ) {
        // Directions are -1 for left or top and +1 for right or bottom, so each image moves along
        // its corner's diagonal. Each call moves only the four images of one layer, which lets the
        // two layers run on separate animators.
        val leftTopImage = decorImages.leftTopAbove
        if (!under) {
            translateImage(leftTopImage, progress, appearing, toOffscreen, -1, -1)
        }

        val leftTopImageUnder = decorImages.leftTopUnder
        if (under) {
            translateImage(leftTopImageUnder, progress, appearing, toOffscreen, -1, -1)
        }

        val rightTopImage = decorImages.rightTopAbove
        if (!under) {
            translateImage(rightTopImage, progress, appearing, toOffscreen, 1, -1)
        }

        val rightTopImageUnder = decorImages.rightTopUnder
        if (under) {
            translateImage(rightTopImageUnder, progress, appearing, toOffscreen, 1, -1)
        }

        val leftBottomImage = decorImages.leftBottomAbove
        if (!under) {
            translateImage(leftBottomImage, progress, appearing, toOffscreen, -1, 1)
        }

        val leftBottomUnderImageUnder = decorImages.leftBottomUnder
        if (under) {
            translateImage(leftBottomUnderImageUnder, progress, appearing, toOffscreen, -1, 1)
        }

        val rightBottomImage = decorImages.rightBottomAbove
        if (!under) {
            translateImage(rightBottomImage, progress, appearing, toOffscreen, 1, 1)
        }

        val rightBottomImageUnder = decorImages.rightBottomUnder
        if (under) {
            translateImage(rightBottomImageUnder, progress, appearing, toOffscreen, 1, 1)
        }
    }

    // Distance that takes a corner image fully out of view.
    private val offscreenOffset: Int by lazy {
        // Takes the first above image with a non-zero size. max(width, height) times sqrt(2) is
        // the diagonal of a square with that side; for example, a 100 by 60 image gives 141 px.
        for (imageView in arrayOf(
            decorImages.leftTopAbove,
            decorImages.leftBottomAbove,
            decorImages.rightTopAbove,
            decorImages.rightBottomAbove
        )) {
            if (imageView.width > 0 && imageView.height > 0) {
                return@lazy (max(
                    imageView.width,
                    imageView.height
                ) * sqrt(2f)).toInt()
            }
        }

        // lazy keeps the first result, so a read before any above image is laid out fixes the
        // offset at 0 for the life of the view.
        0
    }

    // Interpolates the translation between a start and an end point chosen by the phase;
    // the directions point away from the view's centre.
    private fun translateImage(
        imageView: ImageView,
        progress: Float,
        appearing: Boolean,
        toOffscreen: Boolean,
        xDirection: Int,
        yDirection: Int
    ) {
        val startX: Int
        val startY: Int
        val endX: Int
        val endY: Int

        // toOffscreen moves from rest (0) out to the offscreen offset. appearing moves from one
        // image size out back to rest. Otherwise the image moves from the offscreen offset to one
        // image size out.
        if (toOffscreen) {
            endX = xDirection * offscreenOffset
            endY = yDirection * offscreenOffset
            startX = 0
            startY = 0
        } else if (appearing) {
            startX = xDirection * imageView.width
            startY = yDirection * imageView.height
            endX = 0
            endY = 0
        } else {
            startX = xDirection * offscreenOffset
            startY = yDirection * offscreenOffset
            endX = xDirection * imageView.width
            endY = yDirection * imageView.height
        }

        // Linear interpolation. For example, an 80 by 60 left-top image appearing at progress 0.5
        // has start (-80, -60) and end (0, 0), which gives a translation of (-40, -30).
        imageView.translationX = (endX - startX) * progress + startX
        imageView.translationY = (endY - startY) * progress + startY
    }

    companion object {

        /**
         * Read by DialogDecorAction before each case; it holds no state.
         */
        @JvmField
        var scratch: Int = 0

        /**
         * Loads the eight decor drawables, slot by slot, from their resource ids.
         */
        fun packDrawables(resources: Resources, sources: DialogDecorPack<Int>): DialogDecorPack<Drawable> =
            DialogDecorPack(
                resources.getDrawable(sources.leftTopAbove, null),
                resources.getDrawable(sources.leftTopUnder, null),
                resources.getDrawable(sources.rightTopAbove, null),
                resources.getDrawable(sources.rightTopUnder, null),
                resources.getDrawable(sources.leftBottomAbove, null),
                resources.getDrawable(sources.leftBottomUnder, null),
                resources.getDrawable(sources.rightBottomAbove, null),
                resources.getDrawable(sources.rightBottomUnder, null)
            )

        /**
         * Builds one layer's animator. Stage 0 runs 400 ms with deceleration. When appearing, a
         * 200 ms linear stage 1 follows, so an appearing under layer lasts 600 ms and an above
         * layer 650 ms with its delay, while a disappearing layer lasts 400 ms. Each stage reports
         * to DialogDecorProgressListener with its stage index.
         */
        fun createFadeAnimator(
            appearing: Boolean,
            dialogDecorView: DialogDecorView,
            targetUnder: Boolean
        ): Animator {
            val fullFadeAnim = ValueAnimator.ofFloat(0f, 1f)

            // Only the above layer waits, and only when appearing, so it starts just after the
            // under layer.
            if (appearing && !targetUnder) {
                fullFadeAnim.startDelay = 50
            }

            fullFadeAnim.duration = 400
            fullFadeAnim.interpolator =
                DecelerateInterpolator()
            fullFadeAnim.addUpdateListener(DialogDecorProgressListener(dialogDecorView, appearing, targetUnder, 0))

            val quickFadeAnim: ValueAnimator? = if (!appearing) null else {
                val value = ValueAnimator.ofFloat(0f, 1f)
                value.duration = 200
                value.interpolator =
                    LinearInterpolator()
                value.addUpdateListener(DialogDecorProgressListener(dialogDecorView, appearing, targetUnder, 1))
                value
            }

            // Returns the bare stage-0 animator when disappearing and a sequential set when
            // appearing.
            var ret: Animator = fullFadeAnim

            quickFadeAnim?.let {
                ret = AnimatorSet().apply {
                    playSequentially(fullFadeAnim, it)
                }
            }

            return ret
        }
    }
}
