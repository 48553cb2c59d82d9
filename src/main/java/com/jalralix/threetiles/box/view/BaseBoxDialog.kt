/*
 * Abstract dialog that presents a box of rewards as tilted bonus cards around an opening box. On
 * view creation it tints the background, builds one card per booster type the bonus holds plus one
 * card for collection pieces, and shows the buttons that match the action mode. The cards live in
 * two EnumMaps that both animations read, so setupBonus must run before either animation is built.
 * The enter animation stores idle animators that onStart and onStop resume and pause. The exit
 * animation cancels them, may double the counters, moves the cards out, and for an outer refill
 * hides them once the chosen refill starts.
 */
package com.jalralix.threetiles.box.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.levels.CollectionId
import app.util.getColorCompat
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel.ExitType
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.databinding.DialogBoxBinding
import com.jalralix.threetiles.databinding.ViewBoxBonusBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.jalralix.threetiles.dialogs.wait.LottieLock
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.utils.animation.delayAnimator
import com.jalralix.threetiles.view.refill.RefillView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.EnumMap
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import app.di.currentFragment
import tle.refill.RefillPriorities
import app.refill.RefillAction
import app.sentinel.ThirdSentinel
import app.sound.SoundEffect
import tile.master.connect.matching.game.R
import app.altero.AlteroAnimationPlugin
import app.altero.addAlteroPlugin

/**
 * Subclasses pass their view model class and may override the background colors and the two lottie
 * asset paths.
 */
abstract class BaseBoxDialog<VM: BaseBoxDialogViewModel>(clazz: KClass<VM>) :  BaseDialogFragment<VM>(clazz) {

    companion object {
        const val ARG_BONUS = "ARG_BONUS"
    }

    /**
     * Each field is a color resource id resolved with getColorCompat; a null field leaves that
     * part of the layout untouched.
     */
    data class Background(
            val solid: Int? = null,
            val rays: Int? = null,
            val altero: Int? = null,
            val labelsColor: Int? = null,
    )

    /**
     * Implemented by the fragment currently on top; the exit animation asks it for the view
     * matching each refill action, and null means there is no target view.
     */
    interface ViewProvider {
        fun getViewForGoodType(refillAction: RefillAction): View?
    }

    /**
     * Filled by setupBonus; EnumMap iterates in enum order, so animations visit cards in the same
     * order they were numbered.
     */
    private val boosterViews = EnumMap<BoosterType, ViewBoxBonusBinding>(BoosterType::class.java)
    private val puzzlesViews = EnumMap<CollectionId, ViewBoxBonusBinding>(CollectionId::class.java)
    /**
     * Stays null until the enter animation's second callback runs, so onStart, onStop and the exit
     * animation skip it before then.
     */
    private var boosterIdleAnimators: List<Animator>? = null

    /**
     * Null by default, in which case setupBackground changes nothing.
     */
    open val background: Background? = null

    open val lottieBoxOpen: String get() = "lottie/ixrerio/daily_gift_open.json"

    open val lottieBoxCycle: String get() = "lottie/ixrerio/daily_gift_cycle.json"

    override val layoutId: Int get() = R.layout.dialog_box

    /**
     * An empty list, so no extra views are handed to the base class's transition.
     */
    override val transitionAnimateViews: List<View> by lazy {
        ArrayList<View>()
    }

    val binding: DialogBoxBinding by viewBinding(DialogBoxBinder)

    /**
     * Lazy so that binding is read only once the view exists; the lock is tied to the boxOpen
     * lottie view.
     */
    override val enterAnimationLock: BaseLock by lazy {
        LottieLock(binding.boxOpen)
    }

    /**
     * The infinity background and badge appear only for a positive duration, and the counter only
     * for a positive amount; otherwise they keep their layout defaults. The card is then pinned to
     * an anchor and tilted, both chosen by its 1-based position and the total card count.
     */
    private fun addBonusView(binding: ViewBoxBonusBinding, @DrawableRes bonusIconResId: Int,
                             typeIndex: Int, typesCount: Int, amount: Int?, duration: Long?) {

        if (duration != null && duration > 0) {
            binding.infinityBackground.isVisible = true
            binding.infinityBadge.isVisible = true
        }
        if (amount != null && amount > 0) {
            binding.bonusCounter.text = amount.toString()
            binding.bonusCounter.isVisible = true
        }

        binding.bonus.apply {
            setImageResource(bonusIconResId)
        }

        // Any count above 5 uses the six-slot anchors, and any index past the last slot falls to
        // that count's final anchor. For example, typesCount 3 with typeIndex 2 gives
        // booster2from3.
        val anchorId = when (typesCount) {
            1 -> R.id.booster1from1
            2 -> when (typeIndex) {
                1 -> R.id.booster1from2
                else -> R.id.booster2from2
            }
            3 -> when (typeIndex) {
                1 -> R.id.booster1from3
                2 -> R.id.booster2from3
                else -> R.id.booster3from3
            }
            4 -> when (typeIndex) {
                1 -> R.id.booster1from4
                2 -> R.id.booster2from4
                3 -> R.id.booster3from4
                else -> R.id.booster4from4
            }
            5 -> when (typeIndex) {
                1 -> R.id.booster1from5
                2 -> R.id.booster2from5
                3 -> R.id.booster3from5
                4 -> R.id.booster4from5
                else -> R.id.booster5from5
            }
            else -> when (typeIndex) {
                1 -> R.id.booster1from6
                2 -> R.id.booster2from6
                3 -> R.id.booster3from6
                4 -> R.id.booster4from6
                5 -> R.id.booster5from6
                else -> R.id.booster6from6
            }
        }

        // Tilt in degrees. Counts of 5 and above share the last table, where index 5 or higher
        // gives 8. For example, typesCount 4 with typeIndex 2 gives -9.
        val rotation = when (typesCount) {
            1 -> 7
            2 -> if (typeIndex == 1) -9 else 7
            3 -> when (typeIndex) {
                1 -> -9
                2 -> 7
                else -> 5
            }
            4 -> when (typeIndex) {
                1 -> 7
                2 -> -9
                3 -> 7
                else -> -5
            }
            else -> when (typeIndex) {
                1 -> -8
                2 -> 7
                3 -> 4
                4 -> -9
                else -> 8
            }
        }

        binding.root.rotation = rotation.toFloat()

        (binding.root.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = anchorId
            topToTop = anchorId
            startToStart = anchorId
            endToEnd = anchorId
            binding.root.layoutParams = this
        }
    }

    /**
     * Requires the fragment's root view to be a ViewGroup, because the card is inflated directly
     * into it.
     */
    private fun addBoosterView(bonus: ProductBonus, boosterType: BoosterType, inflater: LayoutInflater, boosterNumber: Int, boostTypes: Int, boosterGameMode: GameMode) {
        val view = this.view as ViewGroup
        val binding = ViewBoxBonusBinding.inflate(inflater, view, true)

        // Registered before layout so that the animations and the counter-doubling callback can
        // find this card by its booster type.
        boosterViews[boosterType]= binding

        val duration= bonus.infiniteBoosterDuration(boosterType)
        val amount= bonus.boosterAmount(boosterType)

        addBonusView(
                binding,
                bonusDialogBoosterIcon(boosterType),
                boosterNumber,
                boostTypes,
                amount,
                duration
        )
    }

    /**
     * Puzzle cards get a larger square icon and a counter anchor with no margins; otherwise they
     * are laid out like booster cards.
     */
    private fun addPuzzleView(collectionId: CollectionId, inflater: LayoutInflater, puzzleNumber: Int, typesCount: Int, puzzlesAmount: Int) {
        val view = this.view as ViewGroup
        val binding: ViewBoxBonusBinding = ViewBoxBonusBinding.inflate(inflater, view, true)

        val puzzleIconSize = requireContext().resources.getDimensionPixelSize(R.dimen.chest_puzzle_size)
        ((binding.bonus.layoutParams) as ConstraintLayout.LayoutParams)
            .apply {
                width = puzzleIconSize
                height = puzzleIconSize
                binding.bonus.layoutParams = this
            }
        ((binding.counterAnchor.layoutParams) as ConstraintLayout.LayoutParams)
            .apply {
                marginStart = 0
                bottomMargin = 0
                binding.counterAnchor.layoutParams = this
            }


        puzzlesViews[collectionId] = binding

        // With pieces of amount 2 and 3 the counter shows 5; a single piece of amount 1 passes
        // null, so the counter stays hidden.
        addBonusView(
            binding,
            R.drawable.ic_chest_puzzle,
            puzzleNumber,
            typesCount,
            if (puzzlesAmount <= 1) null else puzzlesAmount, // counter only for more than one puzzle
            null
        )
    }

    /**
     * Only the solid, rays and altero colors are applied here.
     */
    private fun setupBackground() {
        val background = this.background
        if (background != null) {
            background.solid?.apply {
                val color = requireContext().getColorCompat(this)
                binding.backgroundColor.setBackgroundColor(color)
            }
            background.rays?.apply {
                val color = requireContext().getColorCompat(this)
                binding.rays.imageTintList = ColorStateList.valueOf(color)
            }

            background.altero?.apply {
                val color = requireContext().getColorCompat(this)
                binding.altero.imageTintList = ColorStateList.valueOf(color)
            }
        }
    }

    /**
     * The total count is computed first because every card's anchor and tilt depend on it. For
     * example, two booster types plus collection pieces give allTypesCount 3: the boosters take
     * indexes 1 and 2 and the puzzle takes 3.
     */
    private fun setupBonus() {
        val bonus = viewModel.originalBonus

        // A booster type counts once even when it is both finite and infinite.
        val boostTypes = BoosterType.entries.asSequence()
            .filter { bonus.hasFiniteBooster(it) || bonus.hasInfiniteBooster(it) }
            .count()
        val allTypesCount = if (bonus.collectionPieces.isNotEmpty()) {
            boostTypes + 1
        } else {
            boostTypes
        }

        val inflater = LayoutInflater.from(requireContext())
        var index = 1
        for (boosterType in BoosterType.entries) {
            if (bonus.hasFiniteBooster(boosterType) || bonus.hasInfiniteBooster(boosterType)) {
                addBoosterView(bonus, boosterType, inflater, index++, allTypesCount, bonus.gameMode)
            }
        }

        if (bonus.hasCollectionPieces) {
            val fullAmount = bonus.collectionPieces.sumOf { it.amount }
            // Amounts are summed over all pieces, but only the first piece's collection id keys
            // the single puzzle card.
            val puzzleID = bonus.collectionPieces.first().collectionId
            addPuzzleView(puzzleID, inflater, index++, allTypesCount, fullAmount)
        }
    }

    override fun beforeAnimation(enter: Boolean) {
        super.beforeAnimation(enter)
        // The appear sound plays only on entry, not on exit.
        if (enter) {
            soundEffectPlayer.play(SoundEffect.ChestAppear)
        }
    }

    /**
     * The enter animation covers the box and every card. One callback schedules the chest-open
     * sound 1000 ms later on the main thread, disposed with the view. The other builds and keeps
     * the idle animators.
     */
    override fun buildEnterAnimation(): Animator {
        val allViews = boosterViews.values + puzzlesViews.values

        return buildBoxEnterAnimation(binding,
            allViews,
            {
                Observable.just(1)
                    .delay(1000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ChestOpenSoundListener(this))
                    .addTo(onDestroyViewDisposable)
            },
            { boosterIdleAnimators = buildBoosterIdleAnimation(allViews) })
    }

    override fun buildExitAnimation(): Animator {
        // Idle animators are stopped first so that they do not fight the exit motion of the same
        // cards.
        boosterIdleAnimators?.forEach {
            it.cancel()
        }

        val currentFragment = activity.currentFragment
        val viewProvider = currentFragment as? ViewProvider
        val exitType = viewModel.exitType

        // The refill view is looked up only for an OuterRefill exit when a current fragment
        // exists; it stays null if that fragment has no view or no refillView.
        val outerRefillView = if ((exitType == ExitType.OuterRefill) && currentFragment != null) {
            currentFragment.view?.findViewById<RefillView>(R.id.refillView)
        } else {
            null
        }

        val toCollectionProfileAnimation = buildBoxExitAnimation(
            binding,
            exitType,
            boosterViews, puzzlesViews,
            outerRefillView,
            { viewProvider?.getViewForGoodType(it) },
            { viewModel.onReadyToOuterRefill() })

        // For a ThirdSentinel result, the doubling callback rewrites each booster counter as
        // multiplier times the original amount. For example, multiplier 2 with amount 3 shows 6.
        val doubleBoostersAnimation = if (viewModel.result is ThirdSentinel) {
            buildDoubleGiftAnimation(boosterViews) {
                boosterViews.forEach { (boosterType, boosterBinding) ->
                    boosterBinding.bonusCounter.text =
                        (viewModel.multiplier * viewModel.originalBonus.boosterAmount(boosterType)).toString()
                }
            }
        } else {
            // 1 ms delays stand in for skipped steps, so the set always plays three steps in the
            // same order.
            delayAnimator(1L)
        }

        // The 2000 ms tail keeps the set running while the outer refill plays, but only when a
        // refill view was found.
        val refillDelayAnimator = if ((exitType == ExitType.OuterRefill) && outerRefillView != null) {
            delayAnimator(2000L)
        } else {
            delayAnimator(1L)
        }

        return AnimatorSet().apply {
            playSequentially(doubleBoostersAnimation, toCollectionProfileAnimation, refillDelayAnimator)

            if (exitType == ExitType.OuterRefill) {
                // the bonus views are hidden once the refill with the highest priority starts animating
                val lastToAnimate = (boosterViews.keys.map { RefillAction.BoosterRefill(it) }
                        + puzzlesViews.keys.map { RefillAction.Unlimited })
                        .maxBy {
                            with(RefillPriorities) { it.refillPriority }
                        }

                // The first start of that action hides every card and cancels this set if it is
                // still running. The subscription is dropped on stop, and nothing is observed when
                // there is no refill view.
                outerRefillView?.observeNextAnimationStart(lastToAnimate)
                        ?.take(1)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnEach {
                            boosterViews.forEach {
                                it.value.root.isVisible = false
                            }
                            puzzlesViews.forEach {
                                it.value.root.isVisible = false
                            }
                            if (this.isRunning) {
                                this.cancel()
                            }
                        }
                        ?.subscribe()
                        ?.addTo(onStopDisposable)
            }
        }
    }

    /**
     * Resumes and pauses the idle loop with the fragment's visibility, once the enter animation
     * has created it.
     */
    override fun onStart() {
        super.onStart()
        boosterIdleAnimators?.forEach {
            it.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        boosterIdleAnimators?.forEach {
            it.pause()
        }
    }

    /**
     * Background and cards must be set up before the hiding loop, because the cards are created in
     * setupBonus. They are made invisible rather than gone, so they keep their space for the enter
     * animation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The plugin is given the altero view, which setupBackground may tint.
        addAlteroPlugin(AlteroAnimationPlugin(binding.altero))

        setupBackground()
        setupBonus()

        binding.boxOpen.setAnimation(lottieBoxOpen)
        binding.boxCycle.setAnimation(lottieBoxCycle)

        binding.background.isInvisible = true
        binding.boxOpen.isInvisible = true
        boosterViews.forEach {
            it.value.root.isInvisible = true
        }
        puzzlesViews.forEach {
            it.value.root.isInvisible = true
        }

        // isInvisible keeps a button's space while hidden, whereas isVisible = false removes it
        // from layout. CollectOrSkip relabels secondaryBtn as no-thanks, and CollectOrDouble
        // relabels it as collect.
        val actionMode = viewModel.actionMode
        when (actionMode) {
            BaseBoxDialogViewModel.ActionMode.CollectOrDouble -> {
                binding.doubleBtn.isInvisible = true
                binding.secondaryBtn.isInvisible = true
                binding.normalBtn.isVisible = false
                binding.normalAdBadge.isVisible = false
                binding.secondaryBtn.setText(R.string.tiles_chest_collect_button)
            }

            BaseBoxDialogViewModel.ActionMode.CollectOrSkip -> {
                binding.doubleBtn.isVisible = false
                binding.secondaryBtn.isInvisible = true
                binding.normalBtn.isInvisible = true
                binding.normalAdBadge.isInvisible = true
                binding.secondaryBtn.setText(R.string.tiles_chest_no_thanks_button)
            }

            BaseBoxDialogViewModel.ActionMode.SingleCollect -> {
                binding.doubleBtn.isVisible = false
                binding.secondaryBtn.isVisible = false
                binding.normalBtn.isInvisible = true
                binding.normalAdBadge.isVisible = false
            }
        }

        // secondaryBtn carries the primary action, normalBtn the collect action, and doubleBtn the
        // doubling.
        binding.secondaryBtn.setOnClickListener {
            onPrimaryActionClicked(it)
        }

        binding.normalBtn.setOnClickListener {
            onCollectClicked(it)
        }

        binding.doubleBtn.setOnClickListener {
            onDoubleBonusClicked(it)
        }
    }

    /**
     * Taps are ignored while the dialog animates. In SingleCollect this button is gone, so the
     * empty branch is never reached from a visible button.
     */
    private fun onPrimaryActionClicked(view: View) {
        when (viewModel.actionMode) {
            BaseBoxDialogViewModel.ActionMode.CollectOrDouble -> {
                if (isDialogAnimating) return
                viewModel.onCollectForFreeClicked()
            }

            BaseBoxDialogViewModel.ActionMode.CollectOrSkip -> {
                if (isDialogAnimating) return
                viewModel.skip()
            }

            else -> {
            }
        }
    }

    /**
     * In CollectOrSkip this calls onCollectForRvClicked without the animation guard. In
     * SingleCollect it collects for free, but only when the dialog is not animating.
     */
    private fun onCollectClicked(view: View) {
        when (viewModel.actionMode) {
            BaseBoxDialogViewModel.ActionMode.CollectOrSkip -> {
                viewModel.onCollectForRvClicked()
            }

            BaseBoxDialogViewModel.ActionMode.SingleCollect -> {
                if (isDialogAnimating) return
                viewModel.onCollectForFreeClicked()
            }
            else -> {
            }
        }

    }

    /**
     * Forwards to the view model with no animation guard and no action-mode check.
     */
    private fun onDoubleBonusClicked(view: View) {
        viewModel.onDoubleBonusClicked()
    }
}
