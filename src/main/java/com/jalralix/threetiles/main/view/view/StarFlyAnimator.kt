/*
 * Builds a one-shot reward animation in which a big star and five small stars appear on a source
 * view, fly along curved paths to a destination view, and the destination then bounces.
 * createAnimator adds a full-screen FrameLayout overlay to the root container and creates the star
 * ImageViews inside it. It then builds quadratic flight paths and gathers every animator into one
 * AnimatorSet that plays them together. Start delays on the individual animators do the
 * sequencing. StarTrailAnimator adds more animators from data it prepares on the big star's path
 * and overlay. The returned set removes the overlay on end, so callers only need to start it.
 */
package com.jalralix.threetiles.main.view.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.utils.view.scale
import animators.AnimatorCollector
import db.EasedInterpolator
import db.EasingType
import javax.inject.Inject
import welriro.StarTrailAnimator
import tile.master.connect.matching.game.R

class StarFlyAnimator @Inject constructor(
  private val application: Application
) {
  /**
   * One helper is shared by all createAnimator calls, and each call passes in its own prepared
   * data.
   */
  private val flyHelper: StarTrailAnimator =
    StarTrailAnimator(application, 0.5f, 3f, 500L, 150L, 300L)

  fun createAnimator(
    rootContainer: ViewGroup,
    srcView: View,
    dstView: View,
  ): Animator {
    // 1. границы исходной картинки на экране
    val screenBounds = srcView.getBoundsOnScreen()

    val frameLayout = FrameLayout(rootContainer.context)
    frameLayout.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    // The overlay is attached before any stars are created, so the small stars have a parent to
    // join.
    rootContainer.addView(frameLayout)

    // 1.5 add some small stars
    //flying stars
    //todo const and move to dimens
    val smallViews = (0 until 5).map {
      createStarView(
        rootContainer, frameLayout, screenBounds,
        smallStarSize.value,
        R.drawable.meta_star_13,
        true
      )
    }

    // 2.1 генерируем вьюшку для звезды
    val bigStarView = createStarView(
      rootContainer, frameLayout, screenBounds,
      bigStarSize.value,
      R.drawable.meta_star_85,
      false
    )

    // 2.2 подготовка путей и аниматоров
    val flightPath = buildFlightPath(bigStarView, rootContainer, dstView)
    val allAnimators = ArrayList<Animator>()

    // вспомогательньный анитатор. хранит все пути и остальнные промежуточные вещи
    val flyHelperData = flyHelper.prepare(flightPath, frameLayout, bigStarView, animationDurationMillis)

    // 3.2 добавляем на экран
    frameLayout.addView(bigStarView)

    // 3.3 самолет
    val flyToRewardAnimator = ObjectAnimator.ofFloat(
      bigStarView,
      View.TRANSLATION_X,
      View.TRANSLATION_Y,
      flightPath
    )
    // The flight lasts 20 frames (666 ms), the same frame at which the scale keyframes reach
    // endScale, so the star arrives at full size.
    flyToRewardAnimator.interpolator = EasedInterpolator(EasingType.SINE_IN_OUT)
    flyToRewardAnimator.duration = animationDurationMillis
    AnimatorCollector.addTo(flyToRewardAnimator, allAnimators)

    // 3.4 увеличиваем картинку до нужного размера
    val startScale: Float = srcView.width.toFloat() / bigStarView.layoutParams.width
    // Scale values are relative to the layout size and not the measured size. For example, a 60 px
    // source and a 120 px star give startScale 0.5, and a 100 px destination gives endScale 0.583
    // with an overshoot of 0.729.
    val endScale: Float = dstView.height * 0.7f / bigStarView.layoutParams.height
    val overfillScale: Float = endScale * 1.25f
    val pumpScale: Float = endScale * 1f
    val fadeOutScale: Float = 0f
    val scaleUpFromSizeToNormalAnimator: ValueAnimator = keyFrameAnimatorByFrames(
      0 to startScale,
      8 to 1f,
      20 to endScale,
      26 to overfillScale,
      30 to pumpScale,
      35 to fadeOutScale
    )
    // 1166 ms equals 35 frames of FRAME_DURATION, which matches the last keyframe.
    scaleUpFromSizeToNormalAnimator.duration = 1166L
    scaleUpFromSizeToNormalAnimator.addUpdateListener { bigStarView.scale(it.animatedValue as Float) }
    scaleUpFromSizeToNormalAnimator.addListener(ScaleDownOnEndListener(bigStarView))
    AnimatorCollector.addTo(scaleUpFromSizeToNormalAnimator, allAnimators)

    // 3.5 подпрыгивание dstView
    val scaleUp: ValueAnimator = keyFrameAnimatorByFrames(
      0 to 1f,
      3 to 0.9f,
      9 to 1.1f,
      12 to 1f
    )
    scaleUp.duration = 400L
    val startDelay: Long = scaleUpFromSizeToNormalAnimator.startDelay
    val endDelay: Long = scaleUpFromSizeToNormalAnimator.duration
    // 0 + 1166 - 166 = 1000 ms, which is about frame 30, where the star settles back to endScale.
    // The bounce then runs for 400 ms, or 12 frames.
    scaleUp.startDelay = startDelay + endDelay - 166L
    scaleUp.addUpdateListener { dstView.scale(it.animatedValue as Float) }
    AnimatorCollector.addTo(scaleUp, allAnimators)

    // all small stars share the path built for the first one
    var smallViewPathDefinition: Path? = null
    smallViews.forEachIndexed { index, view ->

      if (smallViewPathDefinition == null) {
        // All small stars have the same size and start translation, so the path built for the
        // first one fits every one of them.
        smallViewPathDefinition = buildFlightPath(view, rootContainer, dstView)
      }

      // The delays are in frames: 0, 2, 6, 7 and 7, which give 0, 66, 199, 233 and 233 ms after
      // truncation.
      val delay = when (index) {
        0 -> 0
        1 -> 2
        2 -> 6
        else -> 7
      }

      val starFly = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, smallViewPathDefinition)
        .apply {
          interpolator = LinearInterpolator()
          duration = 833L // todo on dimen
          this.startDelay = getFramesInMillis(delay) // todo on dimen
        }
      AnimatorCollector.addTo(starFly, allAnimators)

      // appear
      view.scale(0f)
      view.scaleAnimator(0f, 1f).apply {
        interpolator = LinearInterpolator()
        duration = (FRAME_DURATION * 4).toLong()
        this.startDelay = starFly.startDelay
      }.also {
        AnimatorCollector.addTo(it, allAnimators)
      }

      // disappear
      val disappear = view.scaleAnimator(1f, 0f).apply {
        interpolator = LinearInterpolator()
        duration = (FRAME_DURATION * 4).toLong()
        // The shrink ends exactly when the flight ends. For index 0 it starts at 0 + 833 - 133 =
        // 700 ms.
        this.startDelay = starFly.startDelay + starFly.duration - duration
      }.also {
        AnimatorCollector.addTo(it, allAnimators)
      }

      // alpha
      ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).apply {
        interpolator = LinearInterpolator()
        duration = disappear.duration
        this.startDelay = disappear.startDelay
      }.also {
        AnimatorCollector.addTo(it, allAnimators)
      }
    }

    // helper animators
    allAnimators.addAll(
      flyHelper.createAnimators(
        flyHelperData,
        0L,
        animationDurationMillis
      )
    )

    // 4. финальный аниматор
    val nameTileAnimator = AnimatorSet()
    // With playTogether, the total length is set by the longest child. Among the animators built
    // here, that is the destination bounce, which ends at 1400 ms.
    nameTileAnimator.playTogether(allAnimators)
    nameTileAnimator.addListener(RemoveViewOnEndListener(rootContainer, frameLayout))
    return nameTileAnimator
  }

  /**
   * Both sizes are read from resources lazily on the first createAnimator call and then cached.
   */
  private val bigStarSize = lazy {
    application.resources.getDimensionPixelSize(R.dimen.meta_meter_img_size_big)
  }

  private val smallStarSize = lazy {
    application.resources.getDimensionPixelSize(R.dimen.meta_meter_img_size_small)
  }

  companion object {
    /**
     * One frame at 30 fps, in milliseconds.
     */
    private const val FRAME_DURATION = 33.333332f

    /**
     * 20 × 33.333332 truncates to 666 ms.
     */
    private val animationDurationMillis = getFramesInMillis(20)

    // converts a number of frames to milliseconds
    private fun getFramesInMillis(frames: Int): Long = (frames * FRAME_DURATION).toLong()

    private fun createStarView(
      rootContainer: ViewGroup,
      layout: FrameLayout,
      screenBounds: Rect,
      size: Int,
      drawable: Int,
      addToLayout: Boolean
    ): ImageView {
      val starView = ImageView(rootContainer.context)
      starView.setImageResource(drawable)
      starView.layoutParams = FrameLayout.LayoutParams(size, size)
      // The big star passes false because it is added only after flyHelper.prepare. Being added
      // later, it draws above the small stars.
      if(addToLayout) {
        layout.addView(starView)
      }
      // The star's centre is placed on the source centre. For example, a centre at 300 with size
      // 120 gives a translation of 240.
      starView.translationX = screenBounds.exactCenterX() - starView.layoutParams.width / 2f
      starView.translationY = screenBounds.exactCenterY() - starView.layoutParams.height / 2f
      return starView
    }

    private fun buildFlightPath(
      bigStarView: View,
      rootContainer: ViewGroup,
      dstView: View
    ): Path {
      val toBounds = dstView.getBoundsOnScreen()
      // This gives the translation that puts the star's centre on the destination centre. For
      // example, with a destination centre of 500, translation 100, x 100 and width 120, the
      // result is 500 + 100 - 160 = 440.
      val toStarTranslationX =
        toBounds.centerX() + bigStarView.translationX - (bigStarView.x + bigStarView.layoutParams.width / 2f)
      val toStarTranslationY =
        toBounds.centerY() + bigStarView.translationY - (bigStarView.y + bigStarView.layoutParams.height / 2f)

      // The control point sits a quarter of the root width to the right of the target, so the
      // curve bows sideways. For example, a root width of 1080 adds 270.
      val referenceForceDstX = rootContainer.width * 0.25f
      val forceX = toStarTranslationX + referenceForceDstX

      // The control Y lies halfway between the start and target translations.
      val referenceForceDstY = 0.50f
      val forceY =
        (toStarTranslationY - bigStarView.translationY) * referenceForceDstY + bigStarView.translationY

      val flightPath = Path()
      flightPath.moveTo(bigStarView.translationX, bigStarView.translationY)
      flightPath.quadTo(forceX, forceY, toStarTranslationX, toStarTranslationY)
      return flightPath
    }
  }
}
