/*
 * Animates refilled goods into their target views. start sums the bonuses into one ProductBonus,
 * turns it into RefillAction goods, orders them by priority and has each good's animator add its
 * views, then waits for the next layout. startRefillAnimation then builds one AnimatorSet of fade
 * in, all fly animators together, and fade out. While a refill is set up or running,
 * refillStatusHolder.isActive and the "BONUS_REFILL" obstacle status are true. Registrations from
 * observeNextAnimationStart are told when their good's animator signals, and the newest
 * registration's type is moved to the front.
 */
package com.jalralix.threetiles.view.refill

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.game.ProductBonusManager
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingManager
import app.refill.RefillAction
import app.refill3.BaseRefillAnimator
import app.refill3.BonusRefillAnimator
import app.refill3.GoodPack
import app.refill3.RefillBonusAnimator
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.box.view.BoosterBonusFunction
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.animation.alphaAnimator
import com.jalralix.threetiles.utils.animation.delayAnimator
import game.boosters.hasAnyBooster
import game.boosters.sum
import javax.inject.Inject
import kotlin.reflect.KClass
import tile.master.connect.matching.game.R
import tle.refill.BaseRefillView
import tle.refill.RefillEndListener
import tle.refill.RefillPriorities
import tle.refill.RefillStartListener
import java.util.LinkedList

class RefillView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : BaseRefillView(context, attrs) {

  @Inject
  lateinit var refillStatusHolder: ProductBonusManager

  @Inject
  lateinit var soundEffectPlayer: SoundEffectPlayer

  @Inject
  lateinit var obstacleManager: ObstacleManager

  @Inject
  lateinit var onboardingManager: OnboardingManager

  private var animatorSet: AnimatorSet? = null

  val goodViewSize =
    context.resources.getDimensionPixelSize(R.dimen.refill_booster_view_size)

  private val connectedAnimations = ArrayList<ConnectedAnimation>()
  /**
   * Keyed by the action's runtime class, so every BoosterRefill, whatever its booster, shares one
   * BonusRefillAnimator with Unlimited, while Empty gets its own RefillBonusAnimator.
   */
  private val animationProviders: HashMap<KClass<*>, BaseRefillAnimator<out GoodPack>> =
    HashMap<KClass<*>, BaseRefillAnimator<out GoodPack>>().apply {
      val bonusAnimator =
        BonusRefillAnimator(this@RefillView, soundEffectPlayer)
      put(RefillAction.BoosterRefill::class, bonusAnimator)
      put(RefillAction.Unlimited::class, bonusAnimator)
      put(
        RefillAction.Empty::class,
        RefillBonusAnimator(this@RefillView, soundEffectPlayer, onboardingManager)
      )
    }

  /**
   * Target of one good's animation; viewsToSkipDim defaults to just viewToRefill.
   */
  class ViewPack(
    val viewToRefill: View,
    val viewToBounce: View? = null,
    val viewsToSkipDim: List<View> = listOf(viewToRefill),
  )

  /**
   * Looks up by class only, so a RefillAction class not registered in animationProviders makes the
   * non-null cast fail.
   */
  internal fun getAnimationProvider(topGoodType: RefillAction): BaseRefillAnimator<*> {
    return animationProviders[topGoodType::class] as BaseRefillAnimator<*>
  }

  /**
   * Emits each time an animator of the next refill signals this good type; as a PublishSubject, it
   * reaches only subscribers already present at that moment.
   */
  fun observeNextAnimationStart(topGoodType: RefillAction): io.reactivex.rxjava3.core.Observable<Unit> {
    val connected = ConnectedAnimation(topGoodType)
    connectedAnimations.add(connected)
    return connected.subject
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    animatorSet?.cancel()
    animatorSet = null
    refillStatusHolder.isActive = false
    obstacleManager.setObstacleStatus("BONUS_REFILL", false)
  }

  /**
   * @param bonuses product bonuses that are summed up and refilled
   * @param theme theme passed to the animation providers
   * @param viewsToAnimate views faded in before and out after the refill when boosters or collection pieces are refilled
   * @param onFlyFinished passed to the animation providers of every good
   * @param onRefillFinished invoked right away when there is nothing to refill, else handed to the end listener of the animation
   * @param targetViewGetter given a RefillAction returns the views taking part in its animation, or null when it has none
   */
  fun start(
    bonuses: List<ProductBonus>,
    theme: Theme?,
    viewsToAnimate: List<View>?,
    onFlyFinished: ((RefillAction, Int, Int) -> Unit)? = null,
    onRefillFinished: (() -> Unit)? = null,
    targetViewGetter: (RefillAction) -> ViewPack?,
  ) {
    if (bonuses.isEmpty()) {
      onRefillFinished?.invoke()
      return
    }

    // The bonuses are summed first, so a sum without boosters, collection pieces or stars ends at
    // once, just like an empty list.
    val refillStatus = bonuses.sum()
    if (!refillStatus.hasAnyBooster() && !refillStatus.hasCollectionPieces && refillStatus.starAmount == 0) {
      onRefillFinished?.invoke()
      return
    }

    animatorSet?.cancel()
    animatorSet = null
    refillStatusHolder.isActive = true
    obstacleManager.setObstacleStatus("BONUS_REFILL", true)

    val goodsToRefill = collectRefillGoods(refillStatus)

    // Goods whose getter returns null get no entry, and their animators receive a null ViewPack.
    val targetViews: MutableMap<RefillAction, ViewPack> = mutableMapOf()
    goodsToRefill.forEach { goods ->
      targetViewGetter(goods)?.let { targetViews[goods] = it }
    }

    // goods are ordered by refill priority, the type of the last connected animation comes first
    val lastTarget = connectedAnimations.lastOrNull()?.topGoodType
    // Sorted ascending, then reversed: priorities 1, 5 and the last connected type's 100 come out
    // as 100, 5, 1.
    val preparedGoods: List<GoodPack> = collectRefillGoods(refillStatus)
      .sortedWith(RefillPriorityComparator(lastTarget))
      .map<RefillAction, GoodPack> { getAnimationProvider(it).addViews(refillStatus, it, theme, targetViews[it]) }
      .toList()
      .asReversed()

    // Starts the animation at this view's next layout only; removing itself on the first call
    // keeps later layouts from restarting it.
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        view.removeOnLayoutChangeListener(this)
        startRefillAnimation(
          refillStatus,
          theme,
          preparedGoods,
          viewsToAnimate,
          onFlyFinished,
          onRefillFinished,
          targetViews
        )
      }
    })
  }

  private fun startRefillAnimation(
    refillStatus: ProductBonus,
    theme: Theme?,
    preparedGoods: List<GoodPack>,
    viewsToAnimate: List<View>?,
    onFlyFinished: ((RefillAction, Int, Int) -> Unit)?,
    onRefillFinished: (() -> Unit)?,
    targetViews: MutableMap<RefillAction, ViewPack>,
  ) {
    // Each good's animators get the sum of the delayForNextGood values of the goods before it:
    // delays of 300 and 200 give start offsets of 0, 300 and 500.
    var lastGoodDelay = 0L
    val allAnimators = LinkedList<Animator>()
    this.animatorSet?.let {
      // Its end listener also clears the flags that start() set for this refill, so they are set again.
      it.cancel()
      refillStatusHolder.isActive = true
      obstacleManager.setObstacleStatus("BONUS_REFILL", true)
    }
    // Copied and cleared so these registrations serve this refill only; later calls to
    // observeNextAnimationStart belong to the next one.
    val connected = connectedAnimations.toList()
    connectedAnimations.clear()

    preparedGoods.forEachIndexed { index, preparedGood ->
      @Suppress("UNCHECKED_CAST")
      val animationProvider = getAnimationProvider(preparedGood.goodType) as BaseRefillAnimator<in GoodPack>
      val topGoodType = preparedGood.goodType
      val targetView = targetViews[topGoodType]
      // True when any registration asked for this good's type.
      val isTopGood: Boolean = connected
        .any { topGoodType == it.topGoodType }

      // The last argument lets the animator signal a good, which emits on every registered subject
      // of that type.
      val animators = animationProvider.createAnimators(
        refillStatus,
        theme,
        topGoodType,
        preparedGood,
        lastGoodDelay,
        targetView,
        isTopGood,
        onFlyFinished,
        { good -> connected.filter { it.topGoodType == good }.forEach { it.subject.onNext(Unit) } }
      )
      allAnimators += animators.animators
      lastGoodDelay += animators.delayForNextGood
    }

    val flyAnimator = AnimatorSet()
    flyAnimator.playTogether(allAnimators)

    // A star-only refill skips both fades and uses zero-length delays in their place.
    val hasRefills = refillStatus.hasAnyBooster() || refillStatus.hasCollectionPieces
    val enterAnimator = if (hasRefills) createFadeAnimator(viewsToAnimate, true) else delayAnimator(0)
    val exitAnimator = if (hasRefills) createFadeAnimator(viewsToAnimate, false) else delayAnimator(0)

    val animatorSet = AnimatorSet()
    // Fade in, fly, fade out, strictly in that order; kept in animatorSet so that start, a later
    // call here and onDetachedFromWindow can cancel it.
    animatorSet.playSequentially(enterAnimator, flyAnimator, exitAnimator)
    animatorSet.addListener(RefillStartListener(hasRefills, viewsToAnimate, targetViews, this))
    animatorSet.addListener(RefillEndListener(viewsToAnimate, targetViews, this, onRefillFinished, preparedGoods))
    animatorSet.start()
    this.animatorSet = animatorSet
  }

  data class ConnectedAnimation(
    val topGoodType: RefillAction,
    val subject: io.reactivex.rxjava3.subjects.Subject<Unit> = io.reactivex.rxjava3.subjects.PublishSubject.create()
  )

  companion object {
    /**
     * Sets every view transparent when built, then fades over 200 ms linearly; null views get
     * delayAnimator(1) instead.
     */
    private fun createFadeAnimator(views: List<View>?, fadeIn: Boolean): ValueAnimator {
      views ?: return delayAnimator(1)
      views.forEach { it.alpha = 0f }
      val fadeValue = if (fadeIn) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f)
      return views.alphaAnimator(*fadeValue).apply {
        duration = 200L
        interpolator = LinearInterpolator()
      }
    }

    /**
     * Lazily yields a BoosterRefill for each BoosterType entry that the BoosterBonusFunction check
     * accepts, in entry order, then Unlimited if any collection piece amount is above 0, then
     * Empty if stars are above 0.
     */
    private fun collectRefillGoods(status: ProductBonus): Sequence<RefillAction> {
      val boosters = BoosterType.entries
        .asSequence()
        .filter { BoosterBonusFunction(status, 1)(it) as Boolean }
        .map<BoosterType, RefillAction> { RefillAction.BoosterRefill(it) }

      val isUnlimited: Sequence<RefillAction> =
        if (status.collectionPieces.any { it.amount > 0 }) sequenceOf(RefillAction.Unlimited) else emptySequence()

      val isStar: Sequence<RefillAction> =
        if (status.starAmount > 0) sequenceOf(RefillAction.Empty) else emptySequence()

      return boosters + isUnlimited + isStar
    }
  }

  /**
   * Ranks the given top type at 100 and every other action by its RefillPriorities.refillPriority;
   * a null top type matches no action, so all actions use their own priority.
   */
  class RefillPriorityComparator<T>(
    private val topGoodType: RefillAction?,
  ) : Comparator<T> {
    override fun compare(a: T, b: T): Int =
      compareValues(
        if (a == topGoodType) 100 else with(RefillPriorities) { (a as RefillAction).refillPriority },
        if (b == topGoodType) 100 else with(RefillPriorities) { (b as RefillAction).refillPriority }
      )
  }

}
