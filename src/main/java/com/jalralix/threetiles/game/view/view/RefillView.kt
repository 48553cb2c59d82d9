/*
 * Builds the icon stacks for a bonus refill and marks a refill as in progress while they exist.
 * animateRefill merges the incoming bonuses, raises the refilling flag, status subject and
 * obstacle block, then adds one GoodSlot per good type, with at most five hidden icons and a
 * counter beyond five. After that it hands the bonus, targets and both callbacks to a
 * RefillLayoutListener. onDetachedFromWindow cancels any running animator and reverses the three
 * refill signals. The companion supplies the fade and scale animators, per-type counts and a fixed
 * index per good type.
 */
package com.jalralix.threetiles.game.view.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ap.AnimationSubject
import a6.BonusTypeUtils
import anim.AnimatorUtils
import app.sound.SoundEffectPlayer
import com.jalralix.threetiles.collections.CollectionPuzzle
import com.jalralix.threetiles.databinding.ViewRefillBinding
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.google.gson.internal.k_2
import app.game.RefillStatusHolder
import i2.GoodKind
import kotlin.jvm.internal.e0_2
import kotlin.math.min
import mp.RefillCallback
import app.obstacles.ObstacleManager
import s6.IconResolver
import tile.master.connect.matching.game.R
import reactive.Subject
import vo.SubjectImpl
import y3.BonusGoodMapper
import y3.ChestSource
import y3.EnumGoodType
import y3.GoodFilters
import goods.GoodType
import y3.GoodTypeFilter
import y3.RefillLayoutListener
import y3.RefillViewBase
import com.jalralix.threetiles.utils.animation.ScaleUpdateListener
import javax.inject.Inject

class RefillView(
    context: Context,
    attrs: AttributeSet?
) : RefillViewBase(context, attrs) {

    /**
     * Set to true when a refill starts and back to false on detach, and statusSubject emits the
     * same value each time.
     */
    @Inject
    lateinit var refillStatusHolder: RefillStatusHolder
    @Inject
    lateinit var soundEffectPlayer: SoundEffectPlayer
    @Inject
    lateinit var obstacleManager: ObstacleManager

    /**
     * Inflating with this as the parent attaches the layout's views to this view.
     */
    private val binding = ViewRefillBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A previous set is stopped when a new refill starts and cancelled on detach.
     */
    var animatorSet: AnimatorSet? = null

    /**
     * Used as both the width and the height of every icon.
     */
    val goodViewSize =
        context.resources.getDimensionPixelSize(R.dimen.refill_view_size)
    /**
     * Appended on every call and never cleared here, so a second refill adds slots after the first
     * one's.
     */
    val goodSlots = mutableListOf<GoodSlot>()

    /**
     * Only the last entry is read, for its topGoodType, which sets the sort order of the slots.
     */
    val connectedAnimations = mutableListOf<ConnectedAnimation>()

    fun animateRefill(bonuses: ArrayList<ProductBonus>,
        targetViews: List<RefillTarget>,
        refillViewMode: RefillMode,
        onChangesApplied: () -> Unit,
        onRefillFinished: RefillCallback
    ) {
        // An empty list only reports onChangesApplied; no refill state is set and onRefillFinished
        // is never called.
        if (bonuses.isEmpty()) {
            onChangesApplied()
            return
        }

        val productBonus = if (bonuses.isEmpty()) {
            ProductBonus()
        } else {
            // Folds left, so bonuses a, b, c become a.merge(b).merge(c).
            bonuses.reduce { acc, bonus -> acc.merge(bonus) }
        }

        val totalItemsInBonusCount = productBonus.totalCount()
        val totalCollectionPuzzles = productBonus.puzzles

        // A merged bonus with no items and no puzzles leaves the same way as an empty list.
        if (totalItemsInBonusCount == 0 && totalCollectionPuzzles.isEmpty()) {
            onChangesApplied()
            return
        }

        animatorSet?.let { AnimatorUtils.stop(it) }
        animatorSet = null

        refillStatusHolder.refilling = true
        refillStatusHolder.statusSubject.onNext(true)
        // The key must match the one cleared in onDetachedFromWindow, or the block stays set.
        obstacleManager.setBlocked("BONUS_REFILL", true)

        val layoutInflater = LayoutInflater.from(context)

        val topGoodType = connectedAnimations.lastOrNull()?.topGoodType

        // Takes each GoodKind kept by BonusGoodMapper and maps it through GoodFilters.NONZERO,
        // then adds one CHEST entry when any puzzle has a positive count.
        val goodTypes = sequenceOf<Sequence<GoodType>>(
            GoodKind.values().asSequence()
                .filter(BonusGoodMapper(productBonus))
                .map(GoodFilters.NONZERO),
            if (totalCollectionPuzzles.any { it.count > 0 }) sequenceOf(ChestSource.CHEST) else sequenceOf<ChestSource>()
        ).flatten().toMutableList()
        // topGoodType is null when connectedAnimations is empty.
        goodTypes.sortWith(GoodTypeFilter(topGoodType))

        goodTypes.forEach { goodType ->
            val goodsCount = countGoods(productBonus, goodType)
            // Caps the icons at five; 12 goods give 5 icons plus a counter showing 12, while 3
            // goods give 3 icons and no counter.
            val itemViewsCount = min(5, goodsCount)

            val itemViews = (0 until itemViewsCount).map {
                ImageView(context).apply {
                    // The special flag comes from the bonus type, so every icon of every slot uses
                    // the same variant.
                    val special = BonusTypeUtils.isSpecial(productBonus.bonusType)
                    setImageResource(
                        when (goodType) {
                            is EnumGoodType -> {
                                IconResolver.iconFor(goodType.kind, special)
                            }

                            else -> R.drawable.ic_chest_puzzle
                        }
                    )

                    // Icons start hidden, square at goodViewSize and centred in this frame.
                    visibility = View.INVISIBLE
                }.also { imageView ->
                    val params = FrameLayout.LayoutParams(goodViewSize, goodViewSize)
                    params.gravity = Gravity.CENTER

                    addView(imageView, params)
                }
            }

            // The counter is inflated without attaching, then added explicitly, and it shows the
            // full count rather than the capped one.
            val counterItem = if (goodsCount > 5) {
                layoutInflater.inflate(R.layout.view_refill_counter, this, false)
                    .also(this::addView)
                    .apply { visibility = View.INVISIBLE }
                    .let { counterContainer ->
                        counterContainer to counterContainer.findViewById<TextView>(R.id.counter)
                            .apply { text = countGoods(productBonus, goodType).toString() }
                    }
            } else null

            goodSlots.add(
                GoodSlot(
                    goodType = goodType,
                    icons = itemViews,
                    counterText = counterItem?.second,
                    counterContainer = counterItem?.first
                )
            )
        }

        // Registered on every call, so repeated refills stack listeners on this view.
        addOnLayoutChangeListener(
            RefillLayoutListener(
                view = this,
                productBonus = productBonus,
                targetViews = targetViews,
                refillViewMode = refillViewMode,
                onChangesApplied = onChangesApplied,
                onRefillFinished = onRefillFinished,
            )
        )
    }

    /**
     * Reverses the three signals raised in animateRefill, whether or not the refill finished.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animatorSet?.cancel()
        animatorSet = null
        refillStatusHolder.refilling = false
        refillStatusHolder.statusSubject.onNext(false)
        obstacleManager.setBlocked("BONUS_REFILL", false)
    }

    /**
     * counterText and counterContainer are both null when the type has five goods or fewer.
     */
    class GoodSlot(
        val goodType: GoodType,
        val icons: List<ImageView>,
        val counterText: TextView?,
        val counterContainer: View?,
    )

    class RefillTarget(
        val viewToRefill: View,
        val layout: View? = null,
        val viewsToSkipDim: List<View> = k_2.j(viewToRefill)
    )

    /**
     * topGoodType is the field animateRefill reads from the last entry.
     */
    data class ConnectedAnimation(
        val topGoodType: GoodType,
        val subject: Subject<AnimationSubject> = SubjectImpl()
    )

    companion object {
        /**
         * For null views it returns BonusTypeUtils.createDelay(1L). Otherwise it zeroes each
         * view's alpha first, then returns a linear 200 ms alpha animator running 0 to 1 when
         * appear is true and 1 to 0 when it is false.
         */
        fun createFadeAnimator(views: List<View>?, appear: Boolean): ValueAnimator {
            if (views == null) {
                return BonusTypeUtils.createDelay(1L)
            }

            views.forEach {
                it.alpha = 0f
            }

            return BonusTypeUtils.createAlphaAnimator(views, *(if (appear) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f)))
                .apply {
                    duration = 200
                    interpolator = LinearInterpolator()
                }
        }

        /**
         * Each animated value is applied to xView and yView through ScaleUpdateListener, with
         * linear timing.
         */
        fun createScaleAnimator(
            xView: View,
            yView: View,
            vararg scales: Pair<Float, Float>
        ): ValueAnimator {
            return e0_2.i("scale", *scales)
                .apply {
                    interpolator = LinearInterpolator()
                    addUpdateListener(ScaleUpdateListener(xView, yView))
                }

        }

        /**
         * An EnumGoodType counts its own kind, and any other type sums the counts of all
         * collection puzzles.
         */
        fun countGoods(productBonus: ProductBonus, goodType: GoodType): Int {
            return when (goodType) {
                is EnumGoodType -> productBonus.countOf(goodType.kind)
                else -> productBonus.puzzles.sumBy(CollectionPuzzle::count)
            }
        }

        /**
         * Ordinals 0 to 4 map in descending order to 10 down to 6, so ordinal 2 gives 8, and every
         * non-enum type gives 5.
         */
        fun toIndex(goodType: GoodType): Int {
            return if (goodType is EnumGoodType) {
                when (goodType.kind.ordinal) {
                    0 -> 10
                    1 -> 9
                    2 -> 8
                    3 -> 7
                    4 -> 6
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                5
            }
        }
    }
}
