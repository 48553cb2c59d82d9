/*
 * addViews puts a rays image, twice the good size, and a star, one good size, centred and hidden
 * in the parent, and returns them in a BonusPack. createAnimators builds two animators from that
 * pack: the star scales up after goodDelay, then flies to the target view while the rays fade.
 * removeViews takes both views out again. Sound, visibility and the caller's callbacks are set
 * from animator listeners, so they follow each animator's start and end.
 */
package app.refill3

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.onboarding.OnboardingManager
import app.refill.RefillAction
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.view.refill.RefillView
import java.util.LinkedList
import tile.master.connect.matching.game.R

/**
 * Refills stars: one star appears in the middle of the refill view and flies to the star counter.
 */
class RefillBonusAnimator(
  parent: RefillView,
  soundEffectPlayer: SoundEffectPlayer,
  onboardingManager: OnboardingManager,
) : BaseRefillAnimator<BonusPack>(parent, soundEffectPlayer) {

  override fun addViews(
    bonus: ProductBonus,
    goodType: RefillAction,
    theme: Theme?,
    target: RefillView.ViewPack?
  ): BonusPack {
    val context = parent.context
    val raysView = ImageView(context).apply {
      setImageResource(R.drawable.star_rays)
      visibility = View.INVISIBLE
    }
    // The rays are added first, so the star is drawn above them.
    parent.addView(raysView, FrameLayout.LayoutParams(parent.goodViewSize * 2, parent.goodViewSize * 2).apply { gravity = Gravity.CENTER })

    val star = ImageView(context).apply {
      setImageResource(R.drawable.meta_star_85)
      scaleType = ImageView.ScaleType.FIT_XY
      visibility = View.INVISIBLE
    }
    parent.addView(star, FrameLayout.LayoutParams(parent.goodViewSize, parent.goodViewSize).apply { gravity = Gravity.CENTER })

    return BonusPack(goodType, listOf(star), null, null, raysView)
  }

  override fun createAnimators(
    bonus: ProductBonus,
    theme: Theme?,
    goodType: RefillAction,
    pack: BonusPack,
    goodDelay: Long,
    target: RefillView.ViewPack?,
    isConnectedAnimation: Boolean,
    onPieceMoved: ((RefillAction, Int, Int) -> Unit)?,
    onGoodAppeared: ((RefillAction) -> Unit)?
  ): AnimationPlan {
    val animators = LinkedList<Animator>()
    val star = pack.pieces.first()
    // Cleared before measuring, so the flight starts from the star's centred place rather than
    // where an earlier run left it.
    star.translationX = 0f
    star.translationY = 0f

    val starBounds = star.getBoundsOnScreen()
    // Without a target the star leaves through the bottom edge.
    val targetBounds = target?.viewToRefill?.getBoundsOnScreen()
      ?: with(parent) { Rect(0, height, width, height + star.height) }
    // Offsets between centres, e.g. a star centre of (540, 960) and a target centre of (140, 60)
    // give dX -400 and dY -900.
    val dX = (targetBounds.centerX() - starBounds.centerX()).toFloat()
    val dY = (targetBounds.centerY() - starBounds.centerY()).toFloat()

    val appearAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
      startDelay = goodDelay
      duration = APPEAR_DURATION
      addUpdateListener {
        val value = it.animatedValue as Float
        star.scaleX = value
        star.scaleY = value
      }
      addListener(object : Animator.AnimatorListener {
        // Sound and visibility change on start, not when the animator is built, so nothing shows
        // during goodDelay.
        override fun onAnimationStart(animation: Animator) {
          soundEffectPlayer.play(SoundEffect.BonusRefillAnimation)
          star.visibility = View.VISIBLE
          pack.raysView.visibility = if (isConnectedAnimation) View.INVISIBLE else View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
          onGoodAppeared?.invoke(goodType)
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
      })
    }
    animators += appearAnimator

    val flyAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
      // Starts right after the appear step, e.g. a goodDelay of 200 starts the flight at 500 ms
      // and lands the star at 1000 ms.
      startDelay = goodDelay + APPEAR_DURATION
      duration = FLY_DURATION
      interpolator = AccelerateDecelerateInterpolator()
      addUpdateListener {
        val value = it.animatedValue as Float
        star.translationX = dX * value
        // The offsets scale with the interpolated value, so at 0.5 the star is at (-200, -450) and
        // the rays' alpha is 0.5.
        star.translationY = dY * value
        pack.raysView.alpha = 1f - value
      }
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
          // Both views are hidden here but stay in the parent until removeViews.
          star.visibility = View.INVISIBLE
          pack.raysView.visibility = View.INVISIBLE
          // The counter takes the whole amount at once.
          onPieceMoved?.invoke(goodType, bonus.starAmount, bonus.starAmount)
        }

        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
      })
    }
    animators += flyAnimator

    return AnimationPlan(animators, APPEAR_DURATION)
  }

  override fun removeViews(pack: BonusPack) {
    // Removes every piece, although addViews adds only one star.
    pack.pieces.forEach { parent.removeView(it) }
    parent.removeView(pack.raysView)
  }

  private companion object {
    const val APPEAR_DURATION = 300L
    const val FLY_DURATION = 500L
  }
}
