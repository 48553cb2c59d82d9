/*
 * Shows and hides the menu screen's onboarding hints (dims, hint hand and bubbles) as the
 * onboarding step changes. onViewCreated stores the view model and hand, registers a destroy
 * cleanup, and merges transition, obstacle, background, collection-hint and page flows into one
 * readiness signal. That signal is joined with the onboarding state, and each emission that passes
 * goes to handleOnboardingState. shownStep is shared by the flow filter and the handler so a step
 * is not shown twice, and it is reset on destroy. The click handlers do nothing until
 * onViewCreated has run, because they return early while viewModel is null.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import app.obstacles.ObstacleManager
import app.onboarding.OnboardingState
import app.onboarding.OnboardingStep
import com.jalralix.threetiles.databinding.FragmentMainBinding
import com.jalralix.threetiles.main.view.tools.BackgroundViewHelper
import com.jalralix.threetiles.main.vm.MainViewModel
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.meta.core.canBuyAnyLayer
import com.jalralix.threetiles.utils.view.stopAnimation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import tile.master.connect.matching.game.R
import javax.inject.Inject

class MenuOnboardingViewHelper @Inject constructor(
    private val obstacleManager: ObstacleManager
) {
    /**
     * The last step this helper handled. Null means nothing has been shown yet, and the Done
     * branch relies on that to skip hiding.
     */
    private var shownStep: OnboardingStep? = null

    /**
     * Set in onViewCreated and cleared in onDestroy; onMetaButtonClick returns early while it is
     * null.
     */
    private var viewModel: MainViewModel? = null

    private var hintHand: ImageView? = null

    fun onMetaButtonClick() {
        val viewModel = viewModel ?: return
        val onboardingState = viewModel.onboardingState.value
        // A null state counts as not done, so the tap is still tracked before the state first
        // arrives.
        if (onboardingState == null || onboardingState.isDone.not()) {
            viewModel.trackOnboardingAnalytics("ftue2_12_meta_tutor_2_chest_tapped")
            // The animation is stopped only on a visible hand; a hidden or null hand is left
            // alone.
            if (hintHand?.isVisible == true)
                hintHand?.stopAnimation()
        }
    }

    private fun handleOnboardingState(
        onboardingState: OnboardingState,
        lifecycle: Lifecycle,
        fragment: MenuFragment,
        binding: FragmentMainBinding,
        viewModel: MainViewModel
    ) {
        // Each step is shown once; shownStep changes only when a step is actually displayed or
        // Done is reached.
        if (onboardingState.step == shownStep) return
        // Any other step falls to else and leaves shownStep unchanged, so that step is still let
        // through by the filter in onViewCreated.
        when (onboardingState.step) {
            OnboardingStep.Lesson4Step2StartGame -> {
                shownStep = onboardingState.step
                val root = binding.root
                val playBtn = binding.playBtn
                val bubbleTutor8_4level = createPlayBubble(root, playBtn)
                val stars = viewModel.starCounter.value
                // should highlight star if they arent discovered
                val starsFound = stars.visibleAmount > 0
                val bubbles = mutableListOf(bubbleTutor8_4level.root)
                val allowedControls = mutableListOf<View>()
                if (starsFound) { // highlight only play
                    allowedControls.add(binding.rightBtn)
                } else { // highlight play and star button
                    val bubbleTutor7Animation = createStarsBubble(
                        binding.root,
                        binding.starButton
                    )
                    bubbles.add(bubbleTutor7Animation.root)
                    allowedControls.addAll(listOf(binding.rightBtn, binding.starButton))
                }
                // The hand offsets are set per step; the meta step below uses 0.47f and 0.6f
                // against metaBtn instead.
                showDimAndHand(
                    lifecycle = lifecycle,
                    dims = listOf(binding.dim, fragment.dim),
                    hand = fragment.hintHand,
                    handTarget = binding.playBtn,
                    handXOffsetMan = 0.64f,
                    handYOffsetMan = 0.67f,
                    viewsToAppear = bubbles,
                    viewsToPutAboveDim = allowedControls
                )
                // Both events are sent each time this branch shows the hint, right after
                // showDimAndHand is called.
                viewModel.trackOnboardingAnalytics("ftue2_17_meta_tutor_7_animation_ended")
                viewModel.trackOnboardingAnalytics("ftue2_18_meta_tutor_8_4level_play_showed")
            }
            OnboardingStep.Lesson4Step1TryMeta -> {
                val starsCount = viewModel.starCounter.value
                val metaState = viewModel.metaState.value
                // Any failed check returns before shownStep is recorded, so the step stays
                // pending. For example, with visibleAmount 0 nothing is shown, and a later
                // star-counter change re-runs this check through the combined flow.
                if (metaState == null ||
                    starsCount.visibleAmount <= 0 ||
                    metaState.canBuyAnyLayer(starsCount.amount).not()
                ) {
                    return
                }
                shownStep = onboardingState.step

                val bubbleTutor8_4level = createMetaBubble(binding.root, binding.playBtn)
                showDimAndHand(
                    lifecycle = lifecycle,
                    dims = listOf(binding.dim, fragment.dim),
                    hand = fragment.hintHand,
                    handTarget = binding.metaBtn,
                    handXOffsetMan = 0.47f,
                    handYOffsetMan = 0.6f,
                    viewsToAppear = listOf(bubbleTutor8_4level.root),
                    viewsToPutAboveDim = listOf(binding.leftBtn)
                )
                viewModel.trackOnboardingAnalytics("ftue2_11_meta_tutor_1_chest_showed")

                // take(1) runs HideHintOnboardingLambda for at most one emission from the filtered
                // state flow. Collection is tied to this lifecycle's scope and is paused by
                // flowWithLifecycle.
                OnboardingStateFilterFlow(viewModel.onboardingState).take(1).flowWithLifecycle(lifecycle)
                    .onEach(HideHintOnboardingLambda(bubbleTutor8_4level, lifecycle, binding, fragment)::invoke)
                    .launchIn(lifecycle.coroutineScope)
            }
            OnboardingStep.Done -> {
                // Hides only if a hint was shown earlier by this helper and the hand is still on
                // screen. shownStep is recorded either way, so Done is not handled twice.
                if (shownStep != null && fragment.hintHand.isVisible) {
                    // Bubbles are gathered by id rather than kept as references, so only those now
                    // in the layout and visible are passed on to be hidden.
                    val bubbles = mutableListOf<View>()
                    bubbles.addIfVisible(binding, R.id.bubble_stars)
                    bubbles.addIfVisible(binding, R.id.bubble_play)
                    bubbles.addIfVisible(binding, R.id.bubble_meta)
                    hideDimAndHand(
                        lifecycle = lifecycle,
                        dims = listOf(binding.dim, fragment.dim),
                        hand = fragment.hintHand,
                        viewsToHide = bubbles,
                        viewsToSave = listOf(binding.leftBtn, binding.rightBtn),
                        false
                    )
                }
                shownStep = onboardingState.step
            }
            else -> Unit
        }
    }

    /**
     * A missing id makes findViewById return null, and nothing is added; an invisible view is
     * skipped as well.
     */
    private fun MutableList<View>.addIfVisible(binding: FragmentMainBinding, id: Int) {
        binding.root.findViewById<View>(id)?.let { view ->
            if (view.isVisible) add(view)
        }
    }

    /**
     * A play tap reuses the meta tap path, including its chest-tapped analytics event.
     */
    fun onPlayButtonClick() {
        onMetaButtonClick()
    }

    fun onViewCreated(
        lifecycle: Lifecycle,
        viewModel: MainViewModel,
        menuFragment: MenuFragment,
        binding: FragmentMainBinding,
        backgroundViewHelper: BackgroundViewHelper,
        isPageShownFlow: Flow<Boolean>,
        isCollectionHintOnScreenFlow: Flow<Boolean>
    ) {
        // These are stored before the flows start, so that taps arriving once the hints show can
        // reach them.
        this.viewModel = viewModel
        hintHand = menuFragment.hintHand
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // Clearing shownStep here lets the next onViewCreated show the current step again
                // on the new view.
                override fun onDestroy(owner: LifecycleOwner) {
                    this@MenuOnboardingViewHelper.viewModel = null
                    shownStep = null
                    this@MenuOnboardingViewHelper.hintHand = null
                }
            }
        )

        // This event is sent on every onViewCreated call, not once per install.
        viewModel.trackOnboardingAnalytics("ftue2_10_main_screen_showed")

        val isTransitionsAllowed = menuFragment.enterTransitionListenerHelper.isTransitionComplete
        // The watched keys are the general obstacle set plus one extra key for the main screen.
        val obstacles = ObstacleManager.GENERAL_OBSTACLES + "PENDING_BONUS_FOR_MAIN_SCREEN"
        val areObstaclesBlocking = obstacleManager.observeIsAnyObstacleActiveFlow(supportedKeys = obstacles)
        val showBackgroundBtn = RevisionMapFlow(backgroundViewHelper.shownImage)
            .combine(viewModel.metaState, RevisionMatchCombiner()::invoke)
        // combine emits only after each of its four inputs has emitted once, so no hint can show
        // before then.
        val onlyShowCaseIsLeft = combine(
            isTransitionsAllowed,
            areObstaclesBlocking,
            showBackgroundBtn,
            viewModel.showCollectionsHint,
            TutorialAllowedCombiner()::invoke
        )

        val collectionTapped = combine(isPageShownFlow, isCollectionHintOnScreenFlow, EnabledNotShownCombiner()::invoke)
        // isReady is paired with the non-null onboarding state below. An emission passes only when
        // isValid is true and its step differs from shownStep, and handleOnboardingState checks
        // shownStep again. flowWithLifecycle comes after onEach, so handling runs only while the
        // lifecycle is at least STARTED.
        val isReady = combine(onlyShowCaseIsLeft, collectionTapped, BothTrueCombiner()::invoke)
        // the star flow only re-triggers the check when stars get discovered
        combine(
            viewModel.onboardingState.filterNotNull(),
            isReady,
            viewModel.starCounter.map { it.visibleAmount > 0 }.distinctUntilChanged()
        ) { onboardingState, isValid, _ -> onboardingState to isValid }
            .filter { (onboardingState, isValid) -> onboardingState.step != shownStep && isValid }
            .map { (onboardingState, _) -> onboardingState }
            .onEach { onboardingState ->
                handleOnboardingState(
                    onboardingState = onboardingState,
                    lifecycle = lifecycle,
                    fragment = menuFragment,
                    binding = binding,
                    viewModel = viewModel
                )
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycle.coroutineScope)
    }
}
