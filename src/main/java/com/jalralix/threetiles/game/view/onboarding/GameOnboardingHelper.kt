/*
 * Drives the first-time tutorial on the game screen. It turns onboarding steps from the view model
 * into dims, a pointing hand, text bubbles and dialogs, and takes them down again when the player
 * acts. The host calls onViewCreated first; it stores the view references and starts a flow that
 * passes each new onboarding state to handleOnboardingState only while a combined gate is open.
 * Those references are cleared again when the lifecycle is destroyed. The host then forwards
 * clicks, game changes and game events to anyClick, gameChange and gameEvent, which close the
 * bubble and dim of the step recorded in onboardingStep. Shown bubbles live in the bubbles map,
 * keyed by view id, which the show, hide and clear paths read and update.
 */
package com.jalralix.threetiles.game.view.onboarding

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.collection.mutableIntObjectMapOf
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.game.view.tray.TrayExtensionViewController
import com.jalralix.threetiles.game.vm.GameViewModel
import com.jalralix.threetiles.main.view.tools.onboarding.addHandView
import com.jalralix.threetiles.main.view.tools.onboarding.hideDimAndHand
import com.jalralix.threetiles.main.view.tools.onboarding.showDimAndHand
import com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedDialog
import com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialDialog
import com.jalralix.threetiles.utils.view.centerInParent
import com.jalralix.threetiles.utils.view.getBoundsOnScreen
import com.jalralix.threetiles.view.BubbleGravity
import com.jalralix.threetiles.view.DialogViewHolder
import com.jalralix.threetiles.view.createTextBubbleView
import appscope.AppScope
import app.dialog.showSingleInFragment
import app.optional.clampMin
import app.optional.dpToPx
import app.game.model.AppearanceCompleteEvent
import app.game.model.FinishGameChange
import app.game.model.GameChange
import app.game.model.GameEvent
import app.game.model.HintChange
import app.game.model.ShuffleChange
import app.game.model.TileClickEvent
import app.game.model.TrayExtensionChange
import app.game.model.UndoChange
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingEvent
import app.onboarding.OnboardingState
import app.onboarding.OnboardingStep
import app.span.highlightTagged
import app.span.spannedWithArgs
import tile.master.connect.matching.game.R

class GameOnboardingHelper @Inject constructor(
    appScope: AppScope,
    private val obstacleManager: ObstacleManager,
    private val dialogManager: DialogManager,
    private val autoHand: AutoHand
) {
    /**
     * Pairs a shown bubble with the coroutine that auto-hides it. Only the locked-booster bubbles
     * from onLockedBoosterClicked set timerJob, and hideBubble cancels it so the timed removal
     * cannot run after a manual hide.
     */
    class BubbleEntry(
        val bubble: DialogViewHolder,
        var timerJob: Job? = null
    )

    /**
     * The view references below are set in onViewCreated and reset to null in onDestroy; the
     * public methods return early or skip work while the ones they need are null.
     */
    private var lifecycle: Lifecycle? = null
    private var binding: FragmentGameBinding? = null
    private var viewModel: GameViewModel? = null
    private var trayExtensionViewController: TrayExtensionViewController? = null
    private var isEnterTransitionComplete: StateFlow<Boolean>? = null
    /**
     * One of the four inputs of the gate built in onViewCreated. gameEvent sets it true on
     * AppearanceCompleteEvent and gameChange sets it false on FinishGameChange, so steps are held
     * back between the end of one game and the appearance of the next.
     */
    private val actionFlow = MutableStateFlow(false)

    /**
     * Tracked bubbles keyed by their root view id. removeBubble, hideMergeNextStep, showDim and
     * clearAllBubblesAndDim remove the view and its entry together.
     */
    private val bubbles = mutableIntObjectMapOf<BubbleEntry>()
    /**
     * The last step whose handler reported success. handleOnboardingState skips a state with this
     * same step, and gameChange and gameEvent use it to decide which dim to close; it is reset to
     * null on destroy.
     */
    private var onboardingStep: OnboardingStep? = null

    /**
     * False while the view model is null or its state value is null, so in those cases the
     * onboarding counts as still running.
     */
    private fun isOnboardingDone(): Boolean {
        return viewModel?.onboardingState?.value?.step == OnboardingStep.Done
    }

    /**
     * Closes the locked-booster bubbles for every button except the clicked one, so tapping a
     * locked button keeps its own bubble. With view null, as passed for tile taps, none of the
     * four buttons match and all four bubbles are hidden.
     */
    fun anyClick(view: View?) {
        val lifecycle = lifecycle ?: return
        if (isOnboardingDone()) return

        autoHand.click()

        // Identity comparison against the binding's button; when the binding is null the right
        // side is null, so any non-null view hides the bubble.
        if (view !== binding?.undoBtn) {
            hideBubble(lifecycle, R.id.bubble_undo_is_locked)
        }
        if (view !== binding?.hintBtn) {
            hideBubble(lifecycle, R.id.bubble_hint_is_locked)
        }
        if (view !== binding?.shuffleBtn) {
            hideBubble(lifecycle, R.id.bubble_shuffle_is_locked)
        }
        if (view !== binding?.extendTrayBtn) {
            hideBubble(lifecycle, R.id.bubble_cell_is_locked)
        }
    }

    fun gameChange(gameChange: GameChange) {
        // Checked before the binding guard so the gate closes even without a view. emit is a
        // suspend function and needs the lifecycle's coroutine scope, so when the lifecycle is
        // null the emission is skipped.
        if (!isOnboardingDone() && gameChange is FinishGameChange) {
            lifecycle?.coroutineScope?.launch {
                actionFlow.emit(false)
            }
        }

        val binding = binding ?: return

        // Each booster step closes only on its matching change type. For example, with step
        // SHOW_HINT_BTN an UndoChange does nothing, while a HintChange fades out refillDim, the
        // hand and bubble_use_hint and, once that ends, clears the hint button's tutorial mode.
        when (onboardingStep) {
            OnboardingStep.TAP_FIRST -> Unit
            OnboardingStep.SHOW_UNDO_BTN -> {
                if (gameChange is UndoChange) {
                    showDim(binding.refillDim, R.id.bubble_use_undo) {
                        binding.undoBtn.isTutorial = false
                    }
                    viewModel?.trackOnboardingAnalytics("ftue2_30_undo_popup_tapped")
                }
            }
            OnboardingStep.SHOW_HINT_BTN -> {
                if (gameChange is HintChange) {
                    showDim(binding.refillDim, R.id.bubble_use_hint) {
                        binding.hintBtn.isTutorial = false
                    }
                    viewModel?.trackOnboardingAnalytics("ftue2_38_hint_popup_tapped")
                }
            }
            OnboardingStep.SHOW_SHUFFLE_BTN -> {
                if (gameChange is ShuffleChange) {
                    showDim(binding.refillDim, R.id.bubble_use_shuffle) {
                        binding.shuffleBtn.isTutorial = false
                    }
                    viewModel?.trackOnboardingAnalytics("ftue2_34_shuffle_popup_tapped")
                }
            }
            // The extra cell step clears tutorial mode on the tray extension controller, matching
            // where handleUseBoosterStep set it, not on extendTrayBtn.
            OnboardingStep.SHOW_CELL_BTN -> {
                if (gameChange is TrayExtensionChange) {
                    showDim(binding.refillDim, R.id.bubble_use_cell) {
                        trayExtensionViewController?.isTutorial = false
                    }
                    viewModel?.trackOnboardingAnalytics("ftue2_42_cell_popup_tapped")
                }
            }
            else -> Unit
        }
    }

    /**
     * isEventTap records whether this event is a tile tap; during TAP_FIRST such a tap is what
     * closes the first-step dim.
     */
    fun gameEvent(gameEvent: GameEvent) {
        var isEventTap = false

        if (!isOnboardingDone()) {
            if (gameEvent is AppearanceCompleteEvent) {
                lifecycle?.coroutineScope?.launch {
                    actionFlow.emit(true)
                }
            }
            // Tile taps route through anyClick(null), which hides every locked-booster bubble.
            if (gameEvent is TileClickEvent) {
                isEventTap = true
                anyClick(null)
            }

            // This return exits gameEvent entirely; without a binding the first-step dim is not
            // closed.
            val binding = binding ?: return

            // After the fade of cutoutDim, the hand and bubble_tap_first ends, the cutout spots
            // added in showTapFirstStep are removed, so the next showing of cutoutDim starts with
            // no holes.
            if (onboardingStep == OnboardingStep.TAP_FIRST && isEventTap) {
                showDim(binding.cutoutDim, R.id.bubble_tap_first) {
                    binding.cutoutDim.removeSpots()
                }
            }
        }
    }

    /**
     * Counts only bubbles in the map whose root is visible; with an empty map the result is false.
     */
    fun isAnyBubbleShown(): Boolean {
        return bubbles.any { _, entry -> entry.bubble.root.isVisible }
    }

    /**
     * Shows a temporary bubble above a booster button that is still locked, with unlockLevel as
     * the title argument, and removes it after a delay or on a click elsewhere. Types outside the
     * four mapped ones return without showing anything.
     */
    fun onLockedBoosterClicked(boosterType: BoosterType) {
        val binding = binding ?: return
        val lifecycle = lifecycle ?: return

        val id = when (boosterType) {
            BoosterType.UNDO -> R.id.bubble_undo_is_locked
            BoosterType.HINT -> R.id.bubble_hint_is_locked
            BoosterType.SHUFFLE -> R.id.bubble_shuffle_is_locked
            BoosterType.EXTRA_CELL -> R.id.bubble_cell_is_locked
            else -> return
        }

        // A repeat tap while the bubble is still tracked is ignored, so the timer is not restarted
        // and no second view is added.
        if (bubbles[id] != null) return

        // The value is only passed as the format argument of the title string below.
        val unlockLevel = when (boosterType) {
            BoosterType.UNDO -> 6
            BoosterType.HINT -> 8
            BoosterType.SHUFFLE -> 7
            BoosterType.EXTRA_CELL -> 10
            else -> return
        }
        val context = binding.root.context
        val title = spannedWithArgs(
            R.string.tiles_android_ftue_new_booster_level_unlock_title,
            binding.root.context,
            unlockLevel
        )

        // The tagged part of the formatted title is colored, and the result goes to addBubble with
        // useTail true, so the bubble is placed from the button's measured position.
        val text = title.highlightTagged(context, context.getColor(R.color.apple_green2))
        val textBubbleData = addBubble(boosterType, binding, id, text, true)
        val bubble = textBubbleData.bubble
        showWithAlpha(listOf(bubble.root), lifecycle)

        // Runs on the lifecycle's coroutine scope, which is cancelled on destroy, so the timer
        // does not outlive the view.
        val job = lifecycle.coroutineScope.launch {
            delay(2250L)

            // When the screen is no longer resumed, the fade is skipped and the view is removed at
            // once. In both branches the map entry is dropped, so a later tap can show the bubble
            // again.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                hideWithAlpha(
                    listOf(bubble.root),
                    lifecycle
                ) {
                    removeBubble(bubble, id)
                }
            } else {
                removeBubble(bubble, id)
            }
        }

        // Stored after launch so hideBubble can cancel the pending timer when a click closes the
        // bubble first.
        textBubbleData.timerJob = job
    }

    /**
     * Runs the handler for a new step and records the step only when the handler succeeds. A
     * handler that returns false leaves onboardingStep unchanged, so a later call with the same
     * step tries again. A state with the already recorded step returns at once, which keeps the UI
     * from being built twice when the collecting flow restarts.
     */
    suspend fun handleOnboardingState(state: OnboardingState) {
        if (state.step == onboardingStep) return

        // Starts true so that steps with no handler result, such as ORDER_PROGRESS_TAP,
        // EXTRA_CELL_PROGRESS_TAP and the else branch (including Done), are still recorded.
        var isHandled = true
        when (state.step) {
            OnboardingStep.TAP_FIRST -> {
                isHandled = showTapFirstStep()
            }
            OnboardingStep.SHOW_MERGE_NEXT -> {
                isHandled = showMergeNextStep()
            }
            OnboardingStep.HIDE_MERGE_NEXT -> {
                isHandled = hideMergeNextStep()
            }
            // Requests the order tutorial dialog and reports it as shown to the view model; no
            // result is checked, so this step is always recorded.
            OnboardingStep.ORDER_PROGRESS_TAP -> {
                dialogManager.showSingleInFragment(OrderTutorialDialog.OrderTutorialDialogFactory())
                viewModel?.onboardingEvent(OnboardingEvent.OrderTutorialShown)
            }
            OnboardingStep.SHOW_UNDO -> {
                isHandled = showBoosterUnlockedInternal(BoosterType.UNDO)
            }
            OnboardingStep.SHOW_UNDO_BTN -> {
                isHandled = handleUseBoosterStep(BoosterType.UNDO)
            }
            OnboardingStep.SHOW_SHUFFLE -> {
                isHandled = showBoosterUnlockedInternal(BoosterType.SHUFFLE)
            }
            OnboardingStep.SHOW_SHUFFLE_BTN -> {
                isHandled = handleUseBoosterStep(BoosterType.SHUFFLE)
            }
            OnboardingStep.SHOW_HINT -> {
                isHandled = showBoosterUnlockedInternal(BoosterType.HINT)
            }
            OnboardingStep.SHOW_HINT_BTN -> {
                isHandled = handleUseBoosterStep(BoosterType.HINT)
            }
            OnboardingStep.SHOW_CELL -> {
                isHandled = showBoosterUnlockedInternal(BoosterType.EXTRA_CELL)
            }
            OnboardingStep.SHOW_CELL_BTN -> {
                isHandled = handleUseBoosterStep(BoosterType.EXTRA_CELL)
            }
            // Removes every bubble, dim and tutorial state left over from the booster steps.
            OnboardingStep.EXTRA_CELL_PROGRESS_TAP -> {
                clearAllBubblesAndDim()
            }
            else -> Unit
        }

        if (isHandled) {
            onboardingStep = state.step
        }
    }

    /**
     * Requests the booster-unlocked dialog for the given type and logs the matching analytics
     * event. It returns false for types other than the four mapped ones, so that step is not
     * recorded.
     */
    private fun showBoosterUnlockedInternal(boosterType: BoosterType): Boolean {
        dialogManager.showSingleInFragment(BoosterUnlockedDialog.BoosterUnlockedScreen(boosterType))

        when (boosterType) {
            BoosterType.UNDO -> viewModel?.trackOnboardingAnalytics("ftue2_26_undo_showed")
            BoosterType.HINT -> viewModel?.trackOnboardingAnalytics("ftue2_35_hint_showed")
            BoosterType.SHUFFLE -> viewModel?.trackOnboardingAnalytics("ftue2_31_shuffle_showed")
            BoosterType.EXTRA_CELL -> viewModel?.trackOnboardingAnalytics("ftue2_39_cell_showed")
            else -> return false
        }

        return true
    }

    /**
     * Builds the first step: it picks a tile in the top layer, points the hand at it, puts a text
     * bubble above it and cuts holes in cutoutDim over every top tile. It returns false, leaving
     * the step unrecorded, when there is no lifecycle, no binding or no top tile.
     */
    private fun showTapFirstStep(): Boolean {
        val lifecycle = lifecycle ?: return false
        val binding = binding ?: return false

        // Topmost tile of every column in the upper layer
        val topItems = binding.gameView.fieldItems.layers.last().columns.mapNotNull { it.lastOrNull() }
        if (topItems.isEmpty()) return false

        // Picks the middle item by integer division: with 5 top tiles the index is 2, and with 4
        // tiles it is also 2.
        val target = topItems.getOrNull(topItems.size / 2) ?: topItems.first()
        val context = binding.rootView.context
        val handView = addHandView(binding.rootView, R.id.onboardingHand)
        // The hand is scaled to 1.5 times the tile width only once the tile has been measured; an
        // unmeasured tile (width 0) leaves the hand's width as it was. For a 100 px tile the hand
        // becomes 150 px wide.
        if (target.tileView.width > 0) {
            handView.layoutParams.width = (target.tileView.width * 1.5f).toInt()
        }

        val textBubble = context.createTextBubbleView(binding.rootView, BubbleGravity.Center)
        textBubble.root.id = R.id.bubble_tap_first
        // Registered in the map so gameEvent can later fade it out through showDim.
        bubbles[textBubble.root.id] = BubbleEntry(textBubble)

        // Fixed 245 dp width, centered horizontally by the start and end constraints to the
        // parent, with its bottom tied to the parent bottom.
        val bubbleLayoutParams = ConstraintLayout.LayoutParams(
            245.dpToPx(context),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bubbleLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        bubbleLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        bubbleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // The bottom margin lifts the bubble to the tile. With a root 2000 px high whose top is at
        // screen y 0 and a tile top at 1200 px, tileOffset is 800 px and the bubble's bottom sits
        // 5 dp above the tile. Both values are read now, so the views must already be laid out.
        val tileOffset = binding.root.height - target.tileView.getBoundsOnScreen().top
        bubbleLayoutParams.bottomMargin = 5.dpToPx(context) + tileOffset
        bubbleLayoutParams.marginEnd =
            binding.gameView.width - target.tileView.right - target.tileView.left
        textBubble.root.layoutParams = bubbleLayoutParams
        binding.root.addView(textBubble.root)
        textBubble.message.setText(R.string.tiles_ftue_android_step1_title)

        // Clears old spots first so a repeated call does not stack duplicate cutouts.
        binding.cutoutDim.removeSpots()
        for (item in topItems) {
            binding.cutoutDim.addSpot(item.tileView)
        }
        showDimAndHand(
            lifecycle,
            listOf(binding.cutoutDim),
            handView,
            target.tileView,
            0.5f,
            0.5f,
            listOf(textBubble.root),
            emptyList()
        )
        viewModel?.trackOnboardingAnalytics("ftue2_02_popup_showed_how_to_play")

        return true
    }

    /**
     * Adds the merge hint above the tray and fades it in; it returns false without a binding or
     * lifecycle.
     */
    private fun showMergeNextStep(): Boolean {
        val binding = binding ?: return false
        val context = binding.root.context

        val textBubble = context.createTextBubbleView(
            binding.rootView,
            BubbleGravity.NoTail
        )

        textBubble.root.id = R.id.bubble_merge_next
        bubbles[textBubble.root.id] = BubbleEntry(textBubble)

        val message = textBubble.message
        message.setPaddingRelative(
            6.dpToPx(context),
            message.paddingTop,
            11.dpToPx(context),
            message.paddingBottom
        )
        // Width 0 with start and end tied to the tray makes the bubble as wide as the tray; it
        // sits 20 dp above the tray's top edge.
        val bubbleLayoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        bubbleLayoutParams.startToStart = binding.tray.id
        bubbleLayoutParams.endToEnd = binding.tray.id
        bubbleLayoutParams.bottomToTop = binding.tray.id
        bubbleLayoutParams.bottomMargin = 20.dpToPx(context)
        textBubble.root.layoutParams = bubbleLayoutParams
        // Insert the bubble below the game view
        binding.root.addView(textBubble.root, binding.root.indexOfChild(binding.gameView).clampMin(0))
        textBubble.message.setText(R.string.tiles_ftue_new_step2_title)

        val lifecycle = lifecycle ?: return false
        showWithAlpha(listOf(textBubble.root), lifecycle)
        viewModel?.trackOnboardingAnalytics("ftue2_03_popup_showed_first_match")

        return true
    }

    /**
     * Fades out the merge bubble and then removes its view and map entry. It returns false,
     * leaving the step unrecorded, when the bubble is not tracked or there is no binding or
     * lifecycle.
     */
    private fun hideMergeNextStep(): Boolean {
        val binding = binding ?: return false

        val bubble = bubbles[R.id.bubble_merge_next]?.bubble?.root
        val lifecycle = lifecycle
        if (bubble == null || lifecycle == null) return false

        hideWithAlpha(listOf(bubble), lifecycle) {
            binding.root.removeView(bubble)
            bubbles.remove(R.id.bubble_merge_next)
        }

        return true
    }

    /**
     * Removes every tracked bubble view at once, without animation, then hides both dims and the
     * hand and resets the booster tutorial states.
     */
    private fun clearAllBubblesAndDim() {
        // When no bubble is tracked, nothing is touched, including the dims and tutorial flags.
        if (bubbles.isNotEmpty()) {
            // Hide all bubbles
            bubbles.forEachValue { entry ->
                binding?.root?.removeView(entry.bubble.root)
            }
            bubbles.clear()

            binding?.let { binding ->
                // Hide dim layouts
                binding.refillDim.isVisible = false
                binding.cutoutDim.isVisible = false
                binding.cutoutDim.removeSpots()

                // Hide hand view
                binding.root.findViewById<View>(R.id.onboardingHand)?.isVisible = false

                // Reset tutorial state of the booster buttons
                binding.undoBtn.isTutorial = false
                binding.hintBtn.isTutorial = false
                binding.shuffleBtn.isTutorial = false
            }
            trayExtensionViewController?.isTutorial = false
        }
    }

    /**
     * Suspends until the view model's booster of this type is non-null, then shows a tailless
     * bubble above the button, puts the button in tutorial mode and points a rotated hand at it
     * over refillDim. It returns false, leaving the step unrecorded, without a binding, lifecycle
     * or view model, for a negative booster amount, or for types outside the four mapped ones.
     */
    private suspend fun handleUseBoosterStep(boosterType: BoosterType): Boolean {
        val binding = binding ?: return false
        val lifecycle = lifecycle ?: return false
        val viewModel = viewModel ?: return false
        val context = binding.root.context
        // filterNotNull().first() suspends until the booster flow yields a non-null value and then
        // stops collecting.
        val booster = when(boosterType) {
            BoosterType.UNDO -> viewModel.undoBooster
            BoosterType.HINT -> viewModel.hintBooster
            BoosterType.SHUFFLE -> viewModel.shuffleBooster
            BoosterType.EXTRA_CELL -> viewModel.extraCellBooster
            else -> return false
        }.filterNotNull().first()

        if (booster.state.amount < 0) return false

        // Reads gameState at each call; a null game state or tray counts as empty.
        fun isTrayEmpty(): Boolean = (viewModel.gameState?.tray?.size ?: 0) <= 0

        // Only the undo step waits, and only when the tray is empty at this point.
        if (boosterType == BoosterType.UNDO) {
            // Wait until a game change leaves at least one tile in the tray
            if (isTrayEmpty()) {
                // gameStateChange is converted from an RxJava source to a Flow. first() resumes on
                // the first change after which the tray holds a tile, and the method stays
                // suspended until then.
                viewModel.gameStateChange.asFlow().filter { !isTrayEmpty() }.first()
            }
        }

        val bubble = when(boosterType) {
            BoosterType.UNDO -> createUseBubble(
                context, boosterType, binding, R.id.bubble_use_undo, R.string.tiles_ftue_android_step4_title, R.color.apple_green2
            )
            BoosterType.HINT -> createUseBubble(
                context, boosterType, binding, R.id.bubble_use_hint, R.string.tiles_ftue_new_6_title, R.color.gamboge
            )
            BoosterType.SHUFFLE -> createUseBubble(
                context, boosterType, binding, R.id.bubble_use_shuffle, R.string.tiles_ftue_android_step5_title, R.color.blue
            )
            BoosterType.EXTRA_CELL -> createUseBubble(
                context, boosterType, binding, R.id.bubble_use_cell, R.string.tiles_ftue_android_new_step7_title, R.color.gamboge
            )
            else -> return false
        }

        // Turns on tutorial mode for the chosen booster. For the extra cell the flag is set on the
        // tray extension controller, while the hand and dim still target extendTrayBtn; gameChange
        // clears these flags once the booster is used.
        val boosterBtn: View = when(boosterType) {
            BoosterType.UNDO -> binding.undoBtn.also {
                it.isTutorial = true
            }
            BoosterType.HINT -> binding.hintBtn.also {
                it.isTutorial = true
            }
            BoosterType.SHUFFLE -> binding.shuffleBtn.also {
                it.isTutorial = true
            }
            BoosterType.EXTRA_CELL -> binding.extendTrayBtn.also {
                trayExtensionViewController?.isTutorial = true
            }
            else -> return false
        }

        val handView = addHandView(
            binding.rootView, R.id.onboardingHand, false, 50.dpToPx(boosterBtn.context)
        )
        // The hand is rotated a quarter turn and anchored with its bottom-start corner at the
        // button's top-end corner, then shifted back over the button by the translations below.
        handView.rotation = -90f
        handView.layoutParams = (handView.layoutParams as? ConstraintLayout.LayoutParams)?.also {
            it.startToEnd = boosterBtn.id
            it.bottomToTop = boosterBtn.id
        }

        // Offsets are fractions of the hand's layout size: for a 150 × 150 px hand it moves 97.5
        // px left and 60 px down, or 67.5 px down for the extra cell button.
        if (boosterType == BoosterType.EXTRA_CELL) {
            handView.translationX = -(handView.layoutParams.width * 0.65f)
            handView.translationY = handView.layoutParams.height * 0.45f
        } else {
            handView.translationX = -(handView.layoutParams.width * 0.65f)
            handView.translationY = handView.layoutParams.height * 0.4f
        }

        showDimAndHand(
            lifecycle, listOf(binding.refillDim), handView, listOf(bubble.root), listOf(boosterBtn)
        )

        // Logged only for the undo step, after any wait for a tile in the tray has finished.
        if (boosterType == BoosterType.UNDO) {
            viewModel.trackOnboardingAnalytics("ftue2_28_any_move")
        }

        when(boosterType) {
            BoosterType.UNDO -> viewModel.trackOnboardingAnalytics("ftue2_29_undo_popup_showed")
            BoosterType.HINT -> viewModel.trackOnboardingAnalytics("ftue2_37_hint_popup_showed")
            BoosterType.SHUFFLE -> viewModel.trackOnboardingAnalytics("ftue2_33_shuffle_popup_showed")
            BoosterType.EXTRA_CELL -> viewModel.trackOnboardingAnalytics("ftue2_41_cell_popup_showed")
            else -> return false
        }

        return true
    }

    /**
     * Builds the text by coloring the tagged part of titleRes with titleColorRes and adds it as a
     * tailless bubble through addBubble.
     */
    private fun createUseBubble(
        context: Context,
        boosterType: BoosterType,
        binding: FragmentGameBinding,
        id: Int,
        @StringRes titleRes: Int,
        @ColorRes titleColorRes: Int
    ): DialogViewHolder {
        return addBubble(boosterType, binding, id, highlightTagged(titleRes, context, titleColorRes), false).bubble
    }

    /**
     * Creates a bubble view for a booster button, positions it, adds it to binding.root and
     * registers it under id, replacing any earlier map entry with that id. With useTail, the
     * bubble is placed from the buttons' current measured positions; without it, the bubble is
     * constrained above the button and follows layout.
     */
    private fun addBubble(
        boosterType: BoosterType,
        binding: FragmentGameBinding,
        id: Int,
        text: SpannableString,
        useTail: Boolean
    ): BubbleEntry {
        // Removes any view already using this id, so re-showing a bubble leaves only one view with
        // it.
        binding.root.findViewById<View>(id)?.let {
            binding.root.removeView(it)
        }

        val context = binding.root.context

        val gravity = if (useTail) {
            when(boosterType) {
                BoosterType.UNDO -> BubbleGravity.Left
                BoosterType.HINT -> BubbleGravity.Center
                BoosterType.SHUFFLE -> BubbleGravity.Right
                BoosterType.EXTRA_CELL -> BubbleGravity.Right
                else -> BubbleGravity.Center
            }
        } else {
            BubbleGravity.NoTail
        }

        val textBubble = context.createTextBubbleView(
            binding.root, gravity
        )

        textBubble.root.id = id
        textBubble.message.text = text

        val bubbleLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bubbleLayoutParams.matchConstraintMinWidth = 200.dpToPx(context)
        bubbleLayoutParams.matchConstraintMaxWidth = 240.dpToPx(context)
        val margin = 40.dpToPx(context)

        // The tail layouts read heights, tops and centers now, so the views must already be laid
        // out; before layout these read 0 and the bubble is misplaced.
        if (useTail) {
            when(boosterType) {
                BoosterType.UNDO -> {
                    bubbleLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bubbleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // Shifts the bubble so its left tail lands on the undo button's center: a
                    // center x of 180 px with 28 dp at 3x density (84 px) gives a start margin of
                    // 96 px.
                    bubbleLayoutParams.marginStart =
                        binding.undoBtn.centerInParent().x - 28.dpToPx(context)
                    // Puts the bubble's bottom 4 dp below the button's top edge: with a root
                    // height of 2000 px, a button top of 1800 px and 4 dp as 12 px, the margin is
                    // 188 px and the bottom sits at 1812 px.
                    bubbleLayoutParams.bottomMargin =
                        binding.root.height - binding.undoBtn.top - 4.dpToPx(context)
                }
                BoosterType.HINT -> {
                    bubbleLayoutParams.startToStart = binding.hintBtn.id
                    bubbleLayoutParams.endToEnd = binding.hintBtn.id
                    bubbleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bubbleLayoutParams.bottomMargin =
                        binding.root.height - binding.hintBtn.top - 4.dpToPx(context)
                }
                BoosterType.SHUFFLE -> {
                    bubbleLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bubbleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // Mirrors the undo case from the right edge, so the right tail lands on the
                    // shuffle button's center.
                    bubbleLayoutParams.marginEnd =
                        binding.root.width - binding.shuffleBtn.centerInParent().x - 28.dpToPx(context)
                    bubbleLayoutParams.bottomMargin =
                        binding.root.height - binding.shuffleBtn.top - 4.dpToPx(context)
                }
                BoosterType.EXTRA_CELL -> {
                    bubbleLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bubbleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bubbleLayoutParams.marginEnd =
                        binding.root.width - binding.extendTrayBtn.centerInParent().x - 28.dpToPx(
                            context
                        )
                    // Unlike the other three cases, no 4 dp overlap is subtracted here, so the
                    // bubble's bottom lines up with the button's top edge.
                    bubbleLayoutParams.bottomMargin =
                        binding.root.height - binding.extendTrayBtn.top
                }
                else -> Unit
            }

        } else {
            // Without a tail, the bubble is constrained to the button itself and kept 40 dp above
            // its top. Undo is inset 8 dp from the button's start edge, shuffle and the extra cell
            // 8 dp from its end edge, and hint is centered on its button.
            when(boosterType) {
                BoosterType.UNDO -> {
                    bubbleLayoutParams.startToStart = binding.undoBtn.id
                    bubbleLayoutParams.bottomToTop = binding.undoBtn.id
                    bubbleLayoutParams.marginStart =
                        8.dpToPx(context)
                    bubbleLayoutParams.bottomMargin = margin
                }
                BoosterType.HINT -> {
                    bubbleLayoutParams.startToStart = binding.hintBtn.id
                    bubbleLayoutParams.endToEnd = binding.hintBtn.id
                    bubbleLayoutParams.bottomToTop = binding.hintBtn.id
                    bubbleLayoutParams.bottomMargin = margin
                }
                BoosterType.SHUFFLE -> {
                    bubbleLayoutParams.endToEnd = binding.shuffleBtn.id
                    bubbleLayoutParams.bottomToTop = binding.shuffleBtn.id
                    bubbleLayoutParams.marginEnd =
                        8.dpToPx(context)
                    bubbleLayoutParams.bottomMargin = margin
                }
                BoosterType.EXTRA_CELL -> {
                    bubbleLayoutParams.endToEnd = binding.extendTrayBtn.id
                    bubbleLayoutParams.bottomToTop = binding.extendTrayBtn.id
                    bubbleLayoutParams.marginEnd =
                        8.dpToPx(context)
                    bubbleLayoutParams.bottomMargin = margin
                }
                else -> Unit
            }
        }

        textBubble.root.layoutParams = bubbleLayoutParams

        binding.root.addView(textBubble.root)

        val bubble = BubbleEntry(textBubble)
        bubbles[id] = bubble
        return bubble
    }

    /**
     * Does nothing when the bubble is not tracked; otherwise it cancels the bubble's timer and
     * fades it out before removing it.
     */
    private fun hideBubble(lifecycle: Lifecycle, id: Int) {
        val bubble = bubbles[id] ?: return
        val bubbleContainer = bubble.bubble
        // Cancelled before the fade so the timer started in onLockedBoosterClicked cannot remove
        // the bubble a second time mid-fade.
        bubble.timerJob?.cancel()
        hideWithAlpha(
            listOf(bubbleContainer.root),
            lifecycle
        ) {
            removeBubble(bubbleContainer, id)
        }
    }

    /**
     * Drops the view from the root when the binding still exists, and always drops the map entry.
     */
    private fun removeBubble(bubble: DialogViewHolder, id: Int) {
        binding?.root?.removeView(bubble.root)
        bubbles.remove(id)
    }

    /**
     * Closes the current step: it fades out the dim, the hand and the tracked bubble together,
     * then removes the bubble, hides the hand and runs dimHiddenCallback.
     */
    private fun showDim(dim: View, bubbleId: Int, dimHiddenCallback: () -> Unit) {
        val binding = binding ?: return
        val lifecycle = lifecycle ?: return

        val bubble = bubbles[bubbleId]?.bubble?.root
        val handView = binding.root.findViewById<ImageView>(R.id.onboardingHand)

        // When the bubble is not tracked, nothing is hidden and dimHiddenCallback never runs, so
        // the tutorial flag it would clear stays set.
        if (bubble != null) {
            hideDimAndHand(
                lifecycle,
                listOf(dim),
                handView,
                listOf(bubble),
                listOf(),
                onEnd = {
                    binding.root.removeView(bubble)
                    bubbles.remove(bubbleId)
                    handView?.isVisible = false
                    dimHiddenCallback()
                }
            )
        }
    }

    /**
     * Must be called once the view exists, before the other methods can do any work. It stores the
     * view references, ties their clearing to the lifecycle's destroy event and, unless onboarding
     * is already done, sets up the gate and the collection of onboarding states.
     */
    fun onViewCreated(
        lifecycle: Lifecycle,
        binding: FragmentGameBinding,
        trayExtensionViewController: TrayExtensionViewController?,
        viewModel: GameViewModel,
        isEnterTransitionComplete: StateFlow<Boolean>
    ) {
        this.lifecycle = lifecycle
        this.binding = binding
        this.viewModel = viewModel
        this.isEnterTransitionComplete = isEnterTransitionComplete
        this.trayExtensionViewController = trayExtensionViewController

        // On destroy the references are dropped so the helper holds no views between screens.
        // Clearing onboardingStep lets the next onViewCreated rebuild the UI for the current step.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@GameOnboardingHelper.lifecycle = null
                this@GameOnboardingHelper.binding = null
                this@GameOnboardingHelper.viewModel = null
                this@GameOnboardingHelper.isEnterTransitionComplete = null
                this@GameOnboardingHelper.trayExtensionViewController = null
                bubbles.clear()
                onboardingStep = null
            }
        })

        // Checked once at setup: when the state already says Done, no gate and no collection are
        // created for this view.
        if (!isOnboardingDone()) {
            val obstacles = obstacleManager.observeIsAnyObstacleActiveFlow()
            val level = viewModel.level.filterNotNull().map { true }
            // The gate is true only while actionFlow is true, the enter transition is complete, no
            // obstacle is active and a level has loaded. combine emits nothing until all four
            // sources have emitted once, and the level source emits only from its first non-null
            // value. distinctUntilChanged passes only changes, so a run of true values reaches
            // consumers once.
            val distinctStates = combine(
                actionFlow, isEnterTransitionComplete, obstacles, level
            ) { actionFlowValue, enterTransitionComplete, obstaclesActive, levelLoaded ->
                actionFlowValue && enterTransitionComplete && !obstaclesActive && levelLoaded
            }.distinctUntilChanged()

            autoHand.init(distinctStates, viewModel, lifecycle, binding)

            // Each non-null state is paired with the latest gate value and passed on only while
            // the gate is open; distinctUntilChanged then drops a state equal to the last one
            // passed. onEach runs before takeWhile, so the Done state is still handled and
            // recorded before collection ends. flowWithLifecycle stops collecting below STARTED
            // and restarts above it; the restarted chain can re-emit the current state, which
            // handleOnboardingState ignores because its step is already recorded.
            viewModel.onboardingState
                .filterNotNull()
                .combine(distinctStates) { onboardingState, isStageAllowed ->
                    Pair(onboardingState, isStageAllowed)
                }
                .filter { it.second }
                .map { it.first }
                .distinctUntilChanged()
                .onEach {
                    handleOnboardingState(it)
                }
                .takeWhile { it.step != OnboardingStep.Done }
                .flowWithLifecycle(lifecycle)
                .launchIn(lifecycle.coroutineScope)
        }
    }

}
