/*
 * Shows a ranking of the user against the event's enemies by collected tiles, plus a countdown, a
 * status message and one-time confetti on victory. Non-null states from the view model drive
 * everything: each one rebuilds the sorted list, then updates confetti, timer and message,
 * comparing against the last rendered state kept in shownState. A timer coroutine tied to the view
 * lifecycle ticks once a second until the end time or a result arrives. Tapping the root, or
 * touching the list cover, calls the view model's exit.
 */
package com.jalralix.threetiles.norlatix.rush.ui.rush

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalralix.threetiles.databinding.FragmentObraTraBinding
import com.jalralix.threetiles.norlatix.rush.ui.rush.ObraTraViewModel.State
import com.jalralix.threetiles.utils.entertransition.EnterTransitionHelper
import com.jalralix.threetiles.utils.entertransition.withTimeout
import com.jalralix.threetiles.utils.view.setTextLite
import com.jalralix.threetiles.view.ConfettiView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.badge.TimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.obstacles.ObstacleManager
import tile.master.connect.matching.game.R
import app.obratra.ObraTraResult

@AndroidEntryPoint
class ObraTraFragment : Hilt_ObraTraFragment<ObraTraViewModel>(
    R.layout.fragment_tile_rush
) {

    companion object {

        const val ARG_EVENT_ID = "eventId"

        /**
         * Lock id handed to the enter transition helper and released once the first state is
         * rendered.
         */
        const val LOCK_STATE = 1

        private fun createEnterTransitionHelper(): EnterTransitionHelper {
            return EnterTransitionHelper(LOCK_STATE)
                .withTimeout(500L)
        }

    }

    override val screenKey = "TILE RUSH"

    @Inject
    lateinit var obstacleManager: ObstacleManager

    @Inject
    lateinit var timeFormatter: TimeFormatter

    override val viewModel by viewModels<ObraTraViewModel>()

    override val enterTransitionHelper: EnterTransitionHelper by lazy {
        createEnterTransitionHelper()
    }

    private var timerJob: Job? = null

    /**
     * Last rendered state; null until the first emission and reset when the view is destroyed, so
     * a new view treats its first state as a change.
     */
    private var shownState: State? = null
    private val binding by viewBinding(FragmentObraTraBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        obstacleManager.addObstacle("TILE_RUSH_SCREEN_IS_OPENED")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The timer coroutine writes to binding, so it is stopped before the view goes away.
        timerJob?.cancel()
        timerJob = null
        shownState = null

        obstacleManager.removeObstacle("TILE_RUSH_SCREEN_IS_OPENED")
    }

    override fun onEnterTransitionComplete() {
        super.onEnterTransitionComplete()

        binding.apply {
            root.setOnClickListener {
                viewModel.exit()
            }
            // Touches on the cover are passed to root, so a tap there reaches root's click
            // listener and exits too.
            listCover.setOnTouchListener { _, event ->
                binding.root.onTouchEvent(event)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupList()
        setupState()

        obstacleManager.addObstacle("TILE_RUSH_SCREEN_IS_OPENED")
    }

    private fun setupConfetti(previousState: State?, state: State) {
        val currentResult = state.obraTra.result
        val previousResult = previousState?.obraTra?.result

        // Fires only when the result becomes Victory, including the first state, since a null
        // previous result is not Victory; later Victory states do nothing.
        if (currentResult == ObraTraResult.Victory &&
            previousResult != ObraTraResult.Victory) {
            // Starting confetti is handed to doOnCompleteOnce, which ties it to the enter
            // transition.
            enterTransitionListenerHelper.doOnCompleteOnce {
                binding.apply {
                    confetti.apply {
                        prepareAndStart(ConfettiView.defaultConfig.copy(scale = 0.75f), destroyWhenFinished = true)
                    }
                }
            }
        }
    }

    private fun setupList() {
        binding.apply {
            list.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = ObraTraAdapter()
            }
        }
    }

    private fun setupMessage(state: State) {
        binding.apply {
            if (state.obraTra.result == ObraTraResult.Victory) {
                message.setTextLite(R.string.tiles_rush_event_reward_popover_subtitle)
            } else {
                message.setTextLite(R.string.tiles_rush_event_progress_popover_subtitle)
            }
        }
    }

    private fun setupState() {
        // Null states are skipped. flowWithLifecycle pauses collection below STARTED and resumes
        // it later.
        viewModel.state
            .filterNotNull()
            .onEach { state ->
                enterTransitionHelper.releaseLock(LOCK_STATE)

                // Enemies become rows marked isMe = false, and the user's own row is appended
                // after them.
                val rushItems = state.obraTra.enemies
                    .map { enemy ->
                        ObraTraAdapter.RushItem(
                            name = enemy.name,
                            avatarId = enemy.avatarId,
                            collectedTiles = enemy.collectedTiles,
                            isMe = false
                        )
                    }
                    .toMutableList()

                rushItems += ObraTraAdapter.RushItem(
                    name = state.userProfile.name,
                    avatarId = state.userProfile.avatarId,
                    collectedTiles = state.obraTra.collectedTiles,
                    isMe = true
                )
                // The negated compare sorts by collected tiles, highest first. For counts 5, 12
                // and 12 (the user) the order is 12, 12 (user), 5, because the stable sort keeps
                // the user after an enemy with the same count.
                rushItems.sortWith { a, b ->
                    -a.collectedTiles.compareTo(b.collectedTiles)
                }

                (binding.list.adapter as? ObraTraAdapter)?.setItems(
                    rushItems
                )

                setupConfetti(
                    previousState = shownState,
                    state = state
                )

                setupTimer(
                    previousState = shownState,
                    state = state
                )
                setupMessage(state)

                shownState = state
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupTimer(previousState: State?, state: State) {
        val currentRush = state.obraTra
        val previousRush = previousState?.obraTra

        // While there is no result, the timer restarts only on the first state or a changed end
        // time, so identical states don't reset it.
        if (currentRush.result == null) {
            // There is no result, start the timer if nothing was shown yet or the end time changed
            if (previousRush == null || currentRush.endTime != previousRush.endTime) {
                startTimer(currentRush.endTime)
            }
        } else if (currentRush.result != previousRush?.result) {
            // Results are ready, set the result text
            timerJob?.cancel()
            binding.timer.setText(R.string.tiles_race_event_badge_finished)
        }
    }

    private fun startTimer(endTime: Long) {
        // Cancelling the previous job keeps at most one ticking coroutine.
        timerJob?.cancel()

        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                // Remaining time is clamped at zero. With the end 90,500 ms away, it shows 90500
                // formatted, then re-reads the clock about every second until the time is used up.
                val remaining: Long = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
                if (remaining <= 0L) {
                    // At or after the end time the finished text is shown and the loop ends
                    // instead of formatting zero.
                    binding.timer.setText(R.string.tiles_race_event_badge_finished)
                    break
                }

                val text = timeFormatter.format(remaining, true)
                binding.timer.text = text

                delay(1_000)
            }
        }
    }

}
