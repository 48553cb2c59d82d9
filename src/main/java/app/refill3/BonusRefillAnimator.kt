/*
 * Builds, runs and tears down a bonus refill animation in which up to five icons appear at the
 * centre of a RefillView, fly along a curved path to a target view and fade out, with a tinted
 * rays image spinning behind them and an optional number badge. addViews creates every view hidden
 * and bundles them into a BonusPack. createAnimators turns that pack into an AnimationPlan of
 * start-delayed animators plus a total duration, and removeViews detaches the views afterwards.
 * Timings are counted in frames of FRAME_DURATION_IN_MS (about 30 per second). Listeners share the
 * pack and one mutable counter, so the badge counts down as the pieces depart.
 */
package app.refill3

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.refill.RefillAction
import app.sound.SoundEffect
import app.sound.SoundEffectPlayer
import app.util.getColorCompat
import com.jalralix.threetiles.box.view.bonusDialogBoosterColor
import com.jalralix.threetiles.box.view.bonusDialogBoosterIconMedium
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.animation.keyFrameAnimatorByFrames
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.utils.view.scale
import com.jalralix.threetiles.view.refill.RefillView
import game.boosters.getAmount
import game.boosters.getInfinityDuration
import kotlin.jvm.internal.Ref
import kotlin.math.min
import java.util.LinkedList
import tile.master.connect.matching.game.R

class BonusRefillAnimator(
  parent: RefillView,
  soundEffectPlayer: SoundEffectPlayer
) : BaseRefillAnimator<BonusPack>(parent, soundEffectPlayer) {

  /**
   * Every piece is laid out as a square of this many pixels, centred in the parent.
   */
  private val pieceSize = parent.context.resources.getDimensionPixelSize(R.dimen.refill_booster_view_size)

  /**
   * Lazy because only a refill with a counter badge needs the inflater.
   */
  private val layoutInflaterLazy = lazy { LayoutInflater.from(parent.context) }

  @SuppressLint("Recycle")
  fun createRaysAnimators(
    raysView: ImageView,
    enterDelay: Long,
    exitDelay: Long,
    maxScale: Float,
    @ColorRes colorResId: Int?,
    rotationAcceleration: Float = 1f
  ): List<Animator> {
    // The caller combines these with the other animators; each one carries its own start delay, so
    // the order in the list does not matter.
    val animators = LinkedList<Animator>()

    val starterAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, maxScale)
    starterAnimator.startDelay = enterDelay
    starterAnimator.duration = 300
    starterAnimator.interpolator = LinearInterpolator()
    starterAnimator.addUpdateListener { raysView.scale(it.animatedValue as Float) }
    starterAnimator.addListener(RaysStartListener(raysView, colorResId))

    animators.add(starterAnimator)

    // fade out during the last 5 frames before exit
    val invisibilityAnimator: ObjectAnimator = ObjectAnimator.ofFloat(raysView, View.ALPHA, 1f, 0f)
    // With a duration of 166 ms, which is almost exactly 5 frames of 166.67 ms, the fade ends at
    // about exitDelay. For example, an exitDelay of 1000 ms starts the fade at about 833 ms.
    invisibilityAnimator.startDelay = (exitDelay - 5 * FRAME_DURATION_IN_MS).toLong()
    invisibilityAnimator.duration = 166L
    invisibilityAnimator.interpolator = LinearInterpolator()
    animators.add(invisibilityAnimator)

    // The rotation runs from the moment the rays enter until the fade finishes. For example,
    // enterDelay 0 and exitDelay 400 give a fade from about 233 ms to 399 ms, so the rotation
    // lasts 399 ms.
    val rotationDuration = invisibilityAnimator.startDelay + invisibilityAnimator.duration - enterDelay

    // The final angle grows with the duration, so the spin speed stays constant: 1000 ms gives
    // about 29.8 degrees, multiplied by rotationAcceleration.
    val rotationAnimator = ObjectAnimator.ofFloat(
      raysView,
      View.ROTATION,
      0f,
      rotationDuration * 0.029761905f * rotationAcceleration
    )
    rotationAnimator.startDelay = enterDelay
    rotationAnimator.duration = rotationDuration
    rotationAnimator.interpolator = LinearInterpolator()
    animators.add(rotationAnimator)

    return animators
  }

  override fun addViews(
    bonus: ProductBonus,
    goodType: RefillAction,
    theme: Theme?,
    target: RefillView.ViewPack?
  ): BonusPack {
    // With a positive infinity duration the full set of pieces is shown. Otherwise the amount sets
    // the count, capped at PIECES_COUNT: an amount of 3 gives 3 views and 8 gives 5.
    // createAnimators reads the first and last piece, so it expects at least one.
    val isInfinity = bonus.getInfinityDuration(goodType) > 0
    val amount = bonus.getAmount(goodType)
    val viewsCount = if (isInfinity) PIECES_COUNT else min(PIECES_COUNT, amount)
    val pieces = ArrayList<ImageView>(viewsCount)

    val context = parent.context
    val raysView = ImageView(context).apply {
      setImageResource(R.drawable.rays_boosters)
      visibility = View.INVISIBLE
      layoutParams = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
    // The rays are added before the pieces.
    parent.addView(raysView)

    repeat(viewsCount) {
      val piece = ImageView(context).apply {
        setImageResource(
          if (goodType is RefillAction.BoosterRefill)
            bonusDialogBoosterIconMedium(goodType.type)
          else
            R.drawable.ic_chest_puzzle
        )

        scaleType = ImageView.ScaleType.FIT_XY
        visibility = View.INVISIBLE
      }
      parent.addView(piece, FrameLayout.LayoutParams(pieceSize, pieceSize).apply { gravity = Gravity.CENTER })
      pieces.add(piece)
    }

    var counterContainer: View? = null
    var counter: TextView? = null
    // The badge depends only on the amount, not on isInfinity, and it starts at the full amount;
    // CounterDecrementListener later counts it down.
    if (amount > PIECES_COUNT) {
      counterContainer = layoutInflaterLazy.value
        .inflate(R.layout.view_refill_counter, parent, false)
        .also {
          parent.addView(it)
          it.visibility = View.INVISIBLE
        }

      counter = counterContainer.findViewById<TextView>(R.id.counter).apply {
        text = bonus.getAmount(goodType).toString()
      }
    }

    return BonusPack(goodType, pieces, counter, counterContainer, raysView)
  }

  @SuppressLint("Recycle")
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

    // These resets make the plan start from rest even if the views were animated before.
    pack.pieces.forEach {
      it.alpha = 1f
      it.translationX = 0f
      it.translationY = 0f
      it.scale(1f)
    }

    val counterContainer = pack.counterContainer
    if (counterContainer != null) {
      counterContainer.alpha = 1f
      counterContainer.translationX = 0f
      counterContainer.translationY = 0f
      counterContainer.scale(1f)
    }

    // The current translation is subtracted so that dX and dY are measured from the piece's
    // resting centre.
    val pieceBounds = pack.pieces.first().let {
      it.getBoundsOnScreen().apply {
        offset(-it.translationX.toInt(), -it.translationY.toInt())
      }
    }

    // With no target view, the pieces aim at a strip just below the parent's bottom edge that is
    // one piece tall.
    val refillBounds = target?.viewToRefill?.getBoundsOnScreen()
      ?: with(parent) { Rect(0, height, width, height + pack.pieces.first().height) }


    val dX = (refillBounds.centerX() - pieceBounds.centerX()).toFloat()
    val dY = (refillBounds.centerY() - pieceBounds.centerY()).toFloat()

    // The path runs in translation space from (0,0) to (dX,dY) and bends through a control point
    // that overshoots horizontally. For example, dX=100 and dY=-300 give a control point of
    // (120,-240).
    val flightPath = Path().apply { quadTo(dX * 1.2F, dY * 0.8F, dX, dY) }

    val delayForEachPieceInFrames = 3

    val animationDurationInFrames = 13

    // 25 frames is about 833 ms. With a counter it is 37 frames, about 1233 ms, because the last
    // piece and the badge wait 12 extra frames.
    val totalDurationInFrames = 25 + if (pack.counter == null)
      0
    else
      12

    val totalDuration = (totalDurationInFrames * FRAME_DURATION_IN_MS).toLong()

    // One counter is shared by the listeners of every piece. It starts at the full amount, so each
    // departure lowers it by one.
    val counter = Ref.IntRef().apply { element = bonus.getAmount(goodType) }

    // A connected animation grows linearly to full size over 13 frames. Otherwise it overshoots to
    // 1.05 at frame 7 and settles back to 1 at frame 13.
    val appearKeyframes = if (isConnectedAnimation)
      arrayOf(0 to 0f, animationDurationInFrames to 1f)
    else
      arrayOf(0 to 0f, 7 to 1.05f, animationDurationInFrames to 1f)

    val lastPiece = pack.pieces.last()
    // Only the last piece and the badge scale in. The other pieces are made visible by
    // GoodAppearedListener only when this animator ends.
    val appearAnimator: ValueAnimator = keyFrameAnimatorByFrames(*appearKeyframes)

    appearAnimator.interpolator = LinearInterpolator()
    appearAnimator.addUpdateListener {
      val value = it.animatedValue as Float
      lastPiece.scale(value)
      counterContainer?.scale(value)
    }
    appearAnimator.startDelay = goodDelay
    appearAnimator.addListener(object : Animator.AnimatorListener {

      override fun onAnimationRepeat(animation: Animator?) {
      }

      override fun onAnimationEnd(animation: Animator?) {
      }

      override fun onAnimationCancel(animation: Animator?) {
      }

      // The sound plays and the views show only when the delayed start actually fires, not when
      // the plan is built.
      override fun onAnimationStart(animation: Animator?) {
        soundEffectPlayer.play(SoundEffect.BonusRefillAnimation)
        pack.pieces.last().visibility = View.VISIBLE
        pack.counterContainer?.visibility = View.VISIBLE
      }
    })
    appearAnimator.addListener(GoodAppearedListener(pack, onGoodAppeared, goodType))

    animators.add(appearAnimator)

    for (i in 0 until pack.pieces.size) {
      val view = pack.pieces[i]
      // The pieces leave 3 frames (100 ms) apart: piece 2 starts its timeline 200 ms after
      // goodDelay.
      val pieceDelay = goodDelay + (i * delayForEachPieceInFrames * FRAME_DURATION_IN_MS).toLong()

      // shrink animation
      val moveKeyframes = arrayOf(0 to 1f, 8 to 0.64f)
      run PieceMovementAnimation@ {
        // Only the last piece carries the badge, so only it scales, fades and flies the
        // counterContainer with it.
        val isLastPiece = (i == pack.pieces.lastIndex)

        val counterForMovement = if (isLastPiece) counterContainer else null

        // extra frames to wait when the counter flies with the last piece
        val offset =
          if (isLastPiece && counterForMovement != null)
            12
          else
            0

        val moveAnimator = keyFrameAnimatorByFrames(*moveKeyframes).apply {
          interpolator = LinearInterpolator()

          addUpdateListener {
            val value = it.animatedValue as Float
            view.scale(value)
            counterForMovement?.scale(value)
          }
        }
        animators.add(moveAnimator)
        // The shrink starts at frame 19 plus the offset and lasts 8 frames, about 267 ms. For
        // piece 0 with no counter it runs from about 633 ms to 900 ms after goodDelay.
        moveAnimator.startDelay = ((offset + 19) * FRAME_DURATION_IN_MS + pieceDelay).toLong()
        moveAnimator.duration = (moveKeyframes.last().first * FRAME_DURATION_IN_MS).toLong()

        ObjectAnimator.ofFloat(view, FrameLayout.ALPHA, 1f, 0f)
          .apply {
            val pieceAnimationDuration = when (i) {
              0 -> 500 / 3
              else -> 500 / 3
            }
            // The first piece begins its fade at frame 26 and the others at frame 22. For example,
            // piece 1 with no counter starts fading at about 733 + 100 = 833 ms after goodDelay.
            val pieceStartDelay = (offset + when (i) {
              0 -> 26
              else -> 22
            }) * FRAME_DURATION_IN_MS

            startDelay = (pieceStartDelay + pieceDelay).toLong()
            duration = pieceAnimationDuration.toLong()
            interpolator = LinearInterpolator()
          }
          .also { invisibilityAnimator ->
            animators.add(invisibilityAnimator)

            // Mirrors the fade onto the badge. For pieces other than the last, counterForMovement
            // is null, so this does nothing.
            invisibilityAnimator.addUpdateListener {
              counterForMovement?.alpha = it.animatedValue as Float
            }
            invisibilityAnimator.addListener(HideViewListener(counterForMovement))
          }

        ObjectAnimator.ofFloat(view, FrameLayout.TRANSLATION_X, FrameLayout.TRANSLATION_Y, flightPath)
          .apply {
            // The flight starts at frame 12 plus the offset (400 ms) and lasts 366 ms, about 11
            // frames, so it overlaps the shrink and the fade.
            startDelay = ((offset + 12) * FRAME_DURATION_IN_MS + pieceDelay).toLong()
            duration = 366L
            interpolator = LinearInterpolator()
          }
          .also { movementAnim ->
            animators.add(movementAnim)

            // Only non-last pieces decrement the badge. With an amount of 8 it reads 7, 6, 5 and 4
            // as the first four pieces leave, and the last piece carries the 4 away.
            movementAnim.addListener(CounterDecrementListener(isLastPiece, pack, counter))
            movementAnim.addListener(PieceMovedListener(onPieceMoved, goodType, i, pack))

            if (isLastPiece) {
              // The rays enter when the appear animation starts and fade during the 5 frames
              // before the last piece's flight begins.
              animators.addAll(
                createRaysAnimators(
                  pack.raysView, appearAnimator.startDelay, movementAnim.startDelay,
                  1f,
                  if (goodType is RefillAction.BoosterRefill)
                    bonusDialogBoosterColor(goodType.type)
                  else
                    null
                )
              )
            }

            // The badge shares the last piece's path, delay and duration, so the two move
            // together.
            counterForMovement?.let { counterContainer ->
              ObjectAnimator.ofFloat(
                counterContainer,
                FrameLayout.TRANSLATION_X,
                FrameLayout.TRANSLATION_Y,
                flightPath
              ).apply {
                startDelay = movementAnim.startDelay
                duration = movementAnim.duration
                interpolator = LinearInterpolator()
              }.also { animators.add(it) }
            }
          }
      }
    }

    if (target != null) {
      val animator = target.viewToBounce
      if (animator != null) {
        // Three dips to 0.9 and bounces to 1.04 spread over 600 ms make the target view pulse,
        // starting 700 ms after goodDelay.
        ValueAnimator.ofFloat(
          1f, 0.9f, 1.04f,
          1f, 0.9f, 1.04f,
          1f, 0.9f, 1.04f,
          1f
        ).apply {
          startDelay = goodDelay + 700L
          duration = 600L
          interpolator = LinearInterpolator()
          addUpdateListener {
            animator.scale(it.animatedValue as Float)
          }
          animators.add(this)
        }
      }
    }

    return AnimationPlan(animators, totalDuration)
  }

  /**
   * This is the counterpart of addViews and detaches every view that addViews added to the parent.
   */
  override fun removeViews(pack: BonusPack) {
    pack.pieces.forEach { parent.removeView(it) }
    pack.counterContainer?.let { parent.removeView(it) }
    pack.counter?.let { parent.removeView(it) }
    parent.removeView(pack.raysView)
  }

  /**
   * Starts the rays from scale 0 at full alpha, so that an earlier fade-out does not carry over. A
   * null colour sets the tint list to null, which clears any tint.
   */
  private class RaysStartListener(val raysView: ImageView, @ColorRes val color: Int?) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
      raysView.apply {
        scale(0f)
        alpha = 1f
        visibility = View.VISIBLE
        imageTintList = color?.let { ColorStateList.valueOf(context.getColorCompat(it)) }
      }
    }
  }

  /**
   * When the appear animation ends, this reveals all the pieces and reports the good as appeared.
   */
  private class GoodAppearedListener(
    private val viewsPack: BonusPack,
    private val onGoodAppeared: ((RefillAction) -> Unit)?,
    private val goodType: RefillAction
  ) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
      viewsPack.pieces.forEach { it.visibility = View.VISIBLE }
      onGoodAppeared?.invoke(goodType)
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
  }

  /**
   * Holds the shared counter and decrements it when a non-last piece's flight starts.
   */
  private class CounterDecrementListener(
    private val isLast: Boolean,
    private val viewsPack: BonusPack,
    private val counter: Ref.IntRef
  ) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
      if (!isLast) {
        viewsPack.counter?.apply {
          text = (--counter.element).toString()
        }
      }
    }
  }

  /**
   * When a piece's flight ends, this reports its index and the total number of pieces.
   */
  private class PieceMovedListener(
    private val onPieceMoved: ((RefillAction, Int, Int) -> Unit)?,
    private val goodType: RefillAction,
    private val i: Int,
    private val viewsPack: BonusPack
  ) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
      onPieceMoved?.invoke(goodType, i, viewsPack.pieces.size)
    }

    override fun onAnimationCancel(animator: Animator?) {
    }

    override fun onAnimationStart(animator: Animator?) {
    }
  }

  /**
   * Pins the given view at alpha 0 once the fade ends. A null view makes this a no-op.
   */
  private class HideViewListener(private val view: View?) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
      view?.alpha = 0f
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
  }

  companion object {

    /**
     * Caps the number of flying pieces. Amounts above this cap also get a counter badge.
     */
    private const val PIECES_COUNT = 5

    /**
     * This is one frame at 30 frames per second, so 3 frames give 100 ms.
     */
    private const val FRAME_DURATION_IN_MS = 33.333332f
  }
}
