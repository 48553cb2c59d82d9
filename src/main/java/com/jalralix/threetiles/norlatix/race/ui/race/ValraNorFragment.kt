/*
 * Shows a race screen with a countdown, a column of finished levels for the user and each enemy, a
 * victory confetti burst and a goal message. The view model's state flow is filtered to active
 * races. Each emission is compared with the last shown state (`shownState`) by the timer, chart,
 * confetti and message steps, in that order, so each step redraws only what changed. `shownState`
 * is replaced only after all four steps have run. Column animations and confetti wait until the
 * enter transition completes, and tapping the screen exits only after that point.
 */
package com.jalralix.threetiles.norlatix.race.ui.race

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.badge.TimeFormatter
import app.obstacles.ObstacleManager
import app.span.highlightTagged
import app.span.spannedPluralsWithArgs
import avatar.Avatar
import avatar.find
import avatar2.setAvatar
import com.jalralix.threetiles.databinding.FragmentValraNorBinding
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.entertransition.EnterTransitionHelper
import com.jalralix.threetiles.utils.entertransition.withTimeout
import com.jalralix.threetiles.utils.view.setThrottledOnClickListener
import com.jalralix.threetiles.view.ConfettiView
import com.jalralix.threetiles.view.player.AvatarView
import com.jalralix.threetiles.view.player.TileColumnView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import javax.inject.Inject
import profile.AvatarId
import raceanimation.createTileColumnAnimation
import tile.master.connect.matching.game.R
import valranor.RaceResult
import valranor.ValraNorStatus

@AndroidEntryPoint
class ValraNorFragment : Hilt_ValraNorFragment<ValraNorViewModel>(
    R.layout.fragment_tile_race
) {

    companion object {

        /**
         * Argument key for the race id.
         */
        const val ARG_RACE_ID = "raceId"

        /**
         * Lock id released when the first active-race state arrives, letting the enter transition
         * proceed.
         */
        const val LOCK_STATE = 1
    }

    @Inject
    lateinit var obstacleManager: ObstacleManager

    @Inject
    lateinit var timeFormatter: TimeFormatter

    override val screenKey = "TILE RACE"

    override val viewModel: ValraNorViewModel by viewModels()

    /**
     * Lazily built so the helper exists only when first used; the transition is bounded by a
     * timeout even if no state ever arrives.
     */
    override val enterTransitionHelper: EnterTransitionHelper by lazy {
        EnterTransitionHelper(1)
            .withTimeout(500L)
    }

    private val binding: FragmentValraNorBinding by viewBinding(viewBindingFactory = FragmentValraNorBinding::bind)

    /**
     * One holder per player in display order: index 0 is the user, and index i is `enemies[i -
     * 1]`. Rebuilt only when the player count changes.
     */
    private val playerViews = mutableListOf<PlayerViewHolder>()

    /**
     * Last state that was drawn; null until the first emission and again after the view is
     * destroyed, which makes every step redraw fully.
     */
    private var shownState: ValraNorViewModel.ViewState? = null

    /**
     * Countdown coroutine; at most one runs, since `startTimer` cancels the previous one first.
     */
    private var timerJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        obstacleManager.addObstacle("TILE_RACE_SCREEN_IS_OPENED")
    }

    /**
     * Stops the countdown and cancels column animators without notifying their listeners, then
     * forgets holders and `shownState`. A recreated view therefore starts with an empty list and a
     * null old state, and rebuilds everything.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timerJob?.cancel()
        timerJob = null
        playerViews.forEach { it.tileAnimator?.cancelWithoutNotification() }
        playerViews.clear()
        shownState = null
        obstacleManager.removeObstacle("TILE_RACE_SCREEN_IS_OPENED")
    }

    /**
     * The exit listener is attached only here, so taps during the entrance animation do nothing;
     * the throttled listener also damps repeated taps.
     */
    override fun onEnterTransitionComplete() {
        super.onEnterTransitionComplete()
        binding.root.setThrottledOnClickListener {
            viewModel.exit()
        }
    }

    /**
     * `flowWithLifecycle` pauses collection while the view lifecycle is below STARTED, and
     * `launchIn` ties the collection to the view's scope, so it ends with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state
            .filterNotNull()
            .filter { it.valraNorStatus is ValraNorStatus.RaceState.ActiveRace }
            .onEach { viewState ->
                enterTransitionHelper.releaseLock(LOCK_STATE)

                setupTimer(shownState, viewState)
                setupChart(shownState, viewState)
                setupConfetti(shownState, viewState)
                setupMessage(shownState, viewState)

                shownState = viewState
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        obstacleManager.addObstacle("TILE_RACE_SCREEN_IS_OPENED")
    }

    /**
     * Rebuilds the message only on the first state or when `targetLevels` changes. The count is
     * passed both as the plural quantity and as the format argument, and tagged spans are coloured
     * with `color_19`.
     */
    private fun setupMessage(
        oldViewState: ValraNorViewModel.ViewState?,
        newViewState: ValraNorViewModel.ViewState
    ) {
        val valraNorStatus = newViewState.valraNorStatus
        if (valraNorStatus !is ValraNorStatus.RaceState.ActiveRace) return

        val previousValraNorStatus = oldViewState?.valraNorStatus as? ValraNorStatus.RaceState.ActiveRace

        if (previousValraNorStatus == null ||
            valraNorStatus.targetLevels != previousValraNorStatus.targetLevels
        ) {
            binding.message.text = spannedPluralsWithArgs(
                R.plurals.tiles_race_event_popover_android_text,
                binding.root.context,
                valraNorStatus.targetLevels, valraNorStatus.targetLevels
            ).highlightTagged(
                requireContext(),
                requireContext().getColor(R.color.color_19)
            )
        }
    }

    /**
     * Plays confetti once each time the result changes to Victory. A later emission with the same
     * Victory result does not replay it. A fresh view whose race is already won plays it, because
     * the old result is null.
     */
    private fun setupConfetti(
        oldViewState: ValraNorViewModel.ViewState?,
        newViewState: ValraNorViewModel.ViewState
    ) {
        val valraNorStatus = newViewState.valraNorStatus

        val oldRaceResult = (oldViewState?.valraNorStatus as? ValraNorStatus.RaceState.ActiveRace)?.result
        val newRaceResult = (newViewState.valraNorStatus as? ValraNorStatus.RaceState.ActiveRace)?.result

        if (valraNorStatus is ValraNorStatus.RaceState.ActiveRace &&
            valraNorStatus.result == RaceResult.Victory &&
            newRaceResult != oldRaceResult
        ){

            enterTransitionListenerHelper
                .doOnCompleteOnce {
                    binding.confetti.prepareAndStart(
                        ConfettiView.defaultConfig.copy(scale = 0.75f),
                        true
                    )
                }
        }
    }

    /**
     * Without a result, restarts the countdown only when the end time changes or on the first
     * state. With a result, stops the countdown and shows the finished label once per result
     * change. This includes the first state, since a null previous result differs from any result.
     */
    private fun setupTimer(
        oldViewState: ValraNorViewModel.ViewState?,
        newViewState: ValraNorViewModel.ViewState,
    ) {
        val valraNorStatus = newViewState.valraNorStatus

        if (valraNorStatus !is ValraNorStatus.RaceState.ActiveRace) {
            timerJob?.cancel()
            return
        }

        val previousRaceStatus = oldViewState?.valraNorStatus as? ValraNorStatus.RaceState.ActiveRace

        if (valraNorStatus.result == null) {
            if (previousRaceStatus == null ||
                valraNorStatus.endTime != previousRaceStatus.endTime
            ) {
                startTimer(
                    endTimeMs = valraNorStatus.endTime
                )
            }
        } else {
            if (valraNorStatus.result != previousRaceStatus?.result) {
                timerJob?.cancel()
                binding.timer.setText(R.string.tiles_race_event_badge_finished)
            }
        }
    }

    /**
     * Ticks about once a second and recomputes the remaining time from the wall clock each tick,
     * so delays between ticks do not accumulate. For example, with an end 90 500 ms away it shows
     * that value, then roughly 89 500 ms one second later. At zero it shows the finished label and
     * exits the loop.
     */
    private fun startTimer(
        endTimeMs: Long,
    ) {
        timerJob?.cancel()
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                val timeLeft = (endTimeMs - System.currentTimeMillis()).coerceAtLeast(0L)
                if (timeLeft <= 0L) {
                    binding.timer.setText(R.string.tiles_race_event_badge_finished)
                    break
                }

                val timeFormatted = timeFormatter.format(
                    timeLeft,
                    true
                )
                binding.timer.text = timeFormatted
                delay(1000L)
            }
        }
    }

    /**
     * Keeps the holder count equal to enemies plus the user, then diffs each player's avatar, name
     * and column.
     */
    private fun setupChart(
        oldViewState: ValraNorViewModel.ViewState?,
        newViewState: ValraNorViewModel.ViewState,
    ) {
        val valraNorStatus = newViewState.valraNorStatus

        if (valraNorStatus !is ValraNorStatus.RaceState.ActiveRace) return

        val previousActiveRaceState = oldViewState?.valraNorStatus as? ValraNorStatus.RaceState.ActiveRace

        setupPlayerViews(
            valraNorStatus.enemies.size + 1
        )

        playerViews.forEachIndexed { playerIndex, holder ->
            if (playerIndex == 0) {
                showAvatar(
                    holder,
                    newViewState.userProfile.avatarId,
                    oldViewState?.userProfile?.avatarId
                )
                showName(
                    holder,
                    newViewState.userProfile.name,
                    oldViewState?.userProfile?.name,
                )

                setupColumnOrEmptyView(
                    newCompletedLevels = valraNorStatus.finishedLevels,
                    oldCompletedLevels = previousActiveRaceState?.finishedLevels,
                    seenLevels = valraNorStatus.seenLevels,
                    playerIndex = playerIndex,
                    holder = holder
                )
            } else {
                // The previous enemy entry is matched by name rather than position, so reordered
                // enemies keep their diffs, and a renamed enemy is treated as new.
                val enemy = valraNorStatus.enemies[playerIndex - 1]
                val previousPlayerState = previousActiveRaceState?.enemies?.find { it.name == enemy.name }

                showAvatar(
                    holder,
                    enemy.avatarId,
                    previousPlayerState?.avatarId
                )
                showName(
                    holder,
                    enemy.name,
                    previousPlayerState?.name,
                )

                setupColumnOrEmptyView(
                    newCompletedLevels = enemy.finishedLevels,
                    oldCompletedLevels = previousPlayerState?.finishedLevels,
                    seenLevels = enemy.seenLevels,
                    playerIndex = playerIndex,
                    holder = holder,
                )
            }
        }

        // Called after every column has read its `seenLevels` from this same status.
        viewModel.markLevelsAsSeen(valraNorStatus)
    }

    /**
     * Does nothing when the finished count is unchanged. Otherwise it cancels any running
     * animator, then shows either the empty view (zero or negative count) or the column and
     * counter. The animated delta is new minus old, or new minus seen on the first state, floored
     * at zero. Examples: old 4, new 6 animates 2 tiles; old null, new 5, seen 3 animates 2; old 6,
     * new 4 draws 4 tiles with no animation.
     */
    private fun setupColumnOrEmptyView(
        newCompletedLevels: Int,
        oldCompletedLevels: Int?,
        seenLevels: Int,
        playerIndex: Int,
        holder: PlayerViewHolder
    ) {
        if (oldCompletedLevels != null && newCompletedLevels == oldCompletedLevels) return

        holder.tileAnimator?.cancel()
        holder.tileAnimator = null

        if (newCompletedLevels <= 0) {
            holder.empty.isVisible = true
            holder.column.isVisible = false
            holder.counter.isVisible = false
        } else {
            // Without a previous state, animate only the levels the user has not seen yet
            val levelsDelta = if (oldCompletedLevels == null) {
                (newCompletedLevels - seenLevels).coerceAtLeast(0)
            } else {
                (newCompletedLevels - oldCompletedLevels).coerceAtLeast(0)
            }

            holder.empty.isVisible = false
            holder.column.isVisible = true
            holder.counter.isVisible = true

            // Colour is chosen by player position; positions past the end of the enum fall back to
            // Red.
            holder.column.setup(
                newCompletedLevels,
                TileColumnView.Color.entries.getOrNull(
                    playerIndex
                ) ?: TileColumnView.Color.Red
            )

            holder.counter.text = newCompletedLevels.toString()

            if (levelsDelta > 0) {
                holder.tileAnimator = createTileColumnAnimation(
                    holder.counter,
                    holder.column,
                    levelsDelta
                )
                // The animator starts only after the enter transition completes. It is read from
                // the holder at that moment, so an animator cancelled and nulled in the meantime
                // is not started.
                enterTransitionListenerHelper
                    .doOnCompleteOnce {
                        holder.tileAnimator?.start()
                    }
            }
        }
    }

    /**
     * Sets the text only when the name differs from the old one; a null old name (first state or
     * unknown enemy) always sets it.
     */
    private fun showName(
        holder: PlayerViewHolder,
        playerName: String,
        oldPlayerName: String?
    ) {
        if (playerName != oldPlayerName) {
            holder.name.text = playerName
        }
    }

    /**
     * Looks up the avatar and applies it only when the id changed, avoiding a reload on every
     * emission.
     */
    private fun showAvatar(
        holder: PlayerViewHolder,
        avatarId: AvatarId,
        oldAvatarId: AvatarId?
    ) {
        if (avatarId != oldAvatarId) {
            holder.avatar.setAvatar(Avatar.find(avatarId))
        }
    }

    /**
     * Removes the old views and cancels their animators silently, then lays the new ones out as a
     * horizontal spread chain. Each player sits between the finish line and the parent bottom. For
     * three players: player 0 starts at the parent, player 1 starts at the end of player 0, and
     * player 2 starts at the end of player 1 and ends at the parent. Each earlier view's end is
     * linked back to the next view's start.
     */
    private fun setupPlayerViews(
        playersCount: Int,
    ) {
        if (playerViews.size != playersCount) {
            playerViews.forEach {
                binding.root.removeView(it.root)
                it.tileAnimator?.cancelWithoutNotification()
            }
            playerViews.clear()

            val sideMargins = resources.getDimensionPixelSize(
                R.dimen.race_players_margin_horizontal
            )
            repeat(playersCount) { index ->
                val playerView = createPlayerView(index)
                playerViews.add(playerView)

                // Height 0 with `constrainedHeight` makes the view fill the space between its top
                // and bottom constraints.
                val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                lp.constrainedHeight = true

                if (index == 0) {
                    lp.startToStart = ConstraintSet.PARENT_ID
                    lp.marginStart = sideMargins
                    lp.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD

                } else {
                    val previousView = playerViews[index - 1]
                    lp.startToEnd = previousView.root.id
                    (previousView.root.layoutParams as? ConstraintLayout.LayoutParams)
                        ?.endToStart = playerView.root.id
                    if (index == playersCount - 1) {
                        lp.endToEnd = ConstraintSet.PARENT_ID
                        lp.marginEnd = sideMargins
                    }
                }

                lp.bottomToBottom = ConstraintSet.PARENT_ID
                lp.topToBottom = R.id.finishLine

                playerView.root.layoutParams = lp
            }

            // Views are added only after every layout param is set, since the earlier params point
            // at ids of the later views.
            playerViews.forEach {
                binding.root.addView(it.root)
            }
        }
    }

    /**
     * Inflates without attaching, because the parent and its layout params are assigned later. A
     * generated id is needed so the chain constraints can reference the view. Index 0 gets the
     * user card and yellow bubble; all others get the enemy styles.
     */
    private fun createPlayerView(
        index: Int
    ): PlayerViewHolder {
        val viewRoot = layoutInflater.inflate(
            R.layout.view_race_player,
            binding.root,
            false
        )
        viewRoot.id = View.generateViewId()
        val holder = PlayerViewHolder(
            root = viewRoot,
            avatar = viewRoot.findViewById(R.id.avatar),
            playerCard = viewRoot.findViewById(R.id.playerCard),
            name = viewRoot.findViewById(R.id.name),
            column = viewRoot.findViewById(R.id.column),
            counter = viewRoot.findViewById(R.id.positionCounter),
            empty = viewRoot.findViewById(R.id.empty),
        )

        if (index == 0) {
            holder.playerCard.setBackgroundResource(R.drawable.bg_player_card_user)
            holder.counter.setBackgroundResource(R.drawable.bg_race_position_bubble_yellow)
        } else {
            holder.playerCard.setBackgroundResource(R.drawable.bg_player_card_enemy)
            holder.counter.setBackgroundResource(R.drawable.bg_race_position_bubble_white)
        }

        return holder
    }

    /**
     * Child views of one player's card, plus that player's current column animator, which is owned
     * by the holder and cancelled before being replaced.
     */
    private class PlayerViewHolder(
        val root: View,
        val avatar: AvatarView,
        val playerCard: View,
        val name: TextView,
        val column: TileColumnView,
        val counter: TextView,
        val empty: View,
        var tileAnimator: Animator? = null
    )
}
