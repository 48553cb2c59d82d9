/*
 * Renders a race screen from the view model's state, drawing only states whose status is Active.
 * Each new state is compared with the last one drawn (shownState), so the timer, the player
 * columns, the confetti and the message are touched only when their inputs changed. The chart
 * keeps one holder per racer, with the user first and then the enemies, laid out as a horizontal
 * ConstraintLayout chain, and it animates levels finished since the last draw. The enter
 * transition is held by LOCK_STATE until the first active state arrives. timerJob, playerViews and
 * shownState belong to the current view and are reset in onDestroyView, so a recreated view
 * redraws everything.
 */
package com.jalralix.threetiles.norlatix.ui.race

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import avatars.AvatarDescriptor
import avatars.find
import avatarview.setAvatar
import com.jalralix.threetiles.R
import com.jalralix.threetiles.databinding.FragmentValraNorBinding
import com.jalralix.threetiles.utils.animation.cancelWithoutNotification
import com.jalralix.threetiles.utils.entertransition.EnterTransitionHelper
import com.jalralix.threetiles.utils.entertransition.withTimeout
import com.jalralix.threetiles.utils.view.setThrottledOnClickListener
import com.jalralix.threetiles.view.ConfettiView
import com.jalralix.threetiles.view.player.AvatarView
import com.jalralix.threetiles.view.player.TileColumnView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import formatting.TimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import profile.AvatarId
import app.span.highlightTagged
import app.span.spannedPluralsWithArgs
import mibero.createTileColumnAnimation
import valranor.RaceResult
import valranor.ValraNorModels

class ValraNorFragment : Hilt_ValraNorFragment<ValraNorViewModel>(
    R.layout.fragment_tile_race
) {

    override val screenKey: String
        get() = "TILE RACE"

    private val binding by viewBinding(FragmentValraNorBinding::bind)

    @Inject
    lateinit var timeFormatter: TimeFormatter

    /**
     * Holders in chain order: index 0 is always the user and index i > 0 shows status.enemies[i -
     * 1]. The list is rebuilt only when the number of racers changes.
     */
    private val playerViews = mutableListOf<PlayerViewHolder>()
    /**
     * The last state drawn. While it is null, every setup method treats the next state as the
     * first and redraws fully.
     */
    private var shownState: ValraNorViewModel.State? = null
    private var timerJob: Job? = null


    /**
     * Both exit listeners are attached only once the enter transition has completed, so taps
     * during the transition do not exit.
     */
    override fun onEnterTransitionComplete() {
        super.onEnterTransitionComplete()
        binding.closeBtn.setThrottledOnClickListener { viewModel.exit() }
        binding.root.setThrottledOnClickListener { viewModel.exit() }
    }

    override val viewModel: ValraNorViewModel by viewModels()

    override val enterTransitionHelper: EnterTransitionHelper by lazy {
        // The same LOCK_STATE id is released in the state collector, so the transition holds until
        // the first active state is drawn; withTimeout(500) is applied on top.
        EnterTransitionHelper(LOCK_STATE)
            .withTimeout(500)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null states and non-Active statuses are dropped before drawing. flowWithLifecycle pauses
        // collection while the view lifecycle is below STARTED, and the job ends with the view's
        // lifecycleScope.
        viewModel.state.filterNotNull()
            .filter {
                it.valraNorStatus is ValraNorModels.ValraNorStatus.Active
            }.onEach { newState ->
                enterTransitionHelper.releaseLock(LOCK_STATE)

                // Each setup step compares against shownState, so the assignment below must stay
                // after all of them.
                setupTimer(shownState, newState)
                setupChart(shownState, newState)
                setupConfetti(shownState, newState)
                setupMessage(shownState, newState)

                shownState = newState
            }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupTimer(
        oldState: ValraNorViewModel.State?,
        newState: ValraNorViewModel.State
    ) {
        val status = newState.valraNorStatus
        if (status !is ValraNorModels.ValraNorStatus.Active) {
            timerJob?.cancel()
            return
        }

        // This is null on the first draw or when the previous status was not Active, which forces
        // a full redraw.
        val oldStatus = oldState?.valraNorStatus as? ValraNorModels.ValraNorStatus.Active

        val finishedWithResult = status.result
        // With a result, the finished text is set only when the result changes, so a repeated
        // Victory does not touch the timer again. Without a result, the countdown restarts only on
        // the first Active state or when endTime moves.
        if (finishedWithResult != null) {
            if (finishedWithResult != oldStatus?.result) {
                timerJob?.cancel()
                binding.timer.setText(R.string.tile_race_finished)
            }
        } else if (oldStatus == null || status.endTime != oldStatus.endTime) {
            startTimer(status.endTime)
        }
    }

    private fun setupMessage(
        oldState: ValraNorViewModel.State?,
        newState: ValraNorViewModel.State
    ) {
        val status =
            (newState.valraNorStatus as? ValraNorModels.ValraNorStatus.Active) ?: return

        val oldStatus = oldState?.valraNorStatus

        // The message is rebuilt only when targetLevels differs from the previously shown Active
        // status.
        if (oldStatus is ValraNorModels.ValraNorStatus.Active && status.targetLevels == oldStatus.targetLevels) {
            return
        }

        // targetLevels is passed twice: once as the plural quantity and once as the format
        // argument.
        binding.message.text = spannedPluralsWithArgs(
            R.plurals.tile_race_finished_levels,
            binding.root.context,
            status.targetLevels,
            status.targetLevels
        ).highlightTagged(
            requireContext(),
            requireContext().getColor(R.color.tile_race_highlight)
        )
    }

    private fun setupConfetti(
        oldState: ValraNorViewModel.State?,
        newState: ValraNorViewModel.State
    ) {
        val status = newState.valraNorStatus
        val oldStatus = oldState?.valraNorStatus
        // Confetti fires only on a transition into Victory. For example, an old result of null and
        // a new Victory starts it, but Victory followed by Victory does not.
        if (status is ValraNorModels.ValraNorStatus.Active && status.result == RaceResult.Victory) {
            val oldResult = (oldStatus as? ValraNorModels.ValraNorStatus.Active)?.result
            if (oldResult != RaceResult.Victory) {
                enterTransitionListenerHelper.doOnCompleteOnce {
                    binding.confetti.prepareAndStart(
                        ConfettiView.defaultConfig.copy(
                            gravity = 0.75f
                        ),
                        true
                    )
                }
            }
        }
    }

    private fun setupChart(
        oldState: ValraNorViewModel.State?,
        newState: ValraNorViewModel.State
    ) {
        val status = newState.valraNorStatus
        if (status !is ValraNorModels.ValraNorStatus.Active) return

        val oldStatus = oldState?.valraNorStatus as? ValraNorModels.ValraNorStatus.Active

        // One column per enemy plus one for the user. For example, 3 enemies give 4 player views.
        setupPlayerViews(status.enemies.size + 1)

        playerViews.forEachIndexed { index, playerView ->
            if (index == 0) {
                val avatarId = newState.userProfile.avatarId
                val oldAvatarId = oldState?.userProfile?.avatarId
                playerView.showAvatar(avatarId = avatarId, oldAvatarId = oldAvatarId)

                val name = newState.userProfile.name
                val oldName = oldState?.userProfile?.name
                playerView.showName(name = name, oldName = oldName)

                playerView.setupColumnOrEmptyView(
                    finishedLevels = status.finishedLevels,
                    oldFinishedLevels = oldStatus?.finishedLevels,
                    seenLevels = status.seenLevels,
                    index = index
                )
            } else {
                val enemy = status.enemies[index - 1]
                // Old enemy data is matched by name, not by position, so reordering still diffs
                // correctly; an unmatched name gets null old values and a full redraw.
                val oldEnemy = oldStatus?.enemies?.firstOrNull { it.name == enemy.name }

                playerView.showAvatar(avatarId = enemy.avatarId, oldAvatarId = oldEnemy?.avatarId)
                playerView.showName(name = enemy.name, oldName = oldEnemy?.name)
                playerView.setupColumnOrEmptyView(
                    finishedLevels = enemy.finishedLevels,
                    oldFinishedLevels = oldEnemy?.finishedLevels,
                    seenLevels = enemy.seenLevels,
                    index = index
                )
            }
        }

        // This is called after the columns have read seenLevels for this state.
        viewModel.markLevelsAsSeen(status)
    }

    private fun setupPlayerViews(count: Int) {
        // With an unchanged count the existing views are reused. Otherwise all of them are
        // detached and their animators cancelled without notifying listeners before rebuilding.
        if (playerViews.size != count) {
            playerViews.forEach {
                binding.root.removeView(it.root)
                it.tileAnimator?.cancelWithoutNotification()
            }
            playerViews.clear()

            val guidelineMargin = resources.getDimensionPixelSize(R.dimen.tile_race_player_guideline_hor_margin)

            // Player views are linked into a horizontal chain from the parent's start to its end
            (0 until count).forEach {
                val playerView = createPlayerView(it)
                playerViews += playerView

                with(playerView) {
                    val lp = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )

                    lp.constrainedHeight = true

                    // The head of the chain is pinned to the parent start and carries the spread
                    // chain style. Each later view links its start to the previous view's end, and
                    // the last view is pinned to the parent end.
                    if (it == 0) {
                        lp.marginStart = guidelineMargin
                        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        lp.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
                    } else {
                        val prevHolder = playerViews[it - 1]
                        // This back-link edits layout params already assigned to the previous
                        // view; the views are added only after the loop, so all links exist before
                        // layout.
                        lp.startToEnd = prevHolder.root.id
                        (prevHolder.root.layoutParams as? ConstraintLayout.LayoutParams)?.let { prevLayoutParams ->
                            prevLayoutParams.endToStart = root.id
                        }

                        if (it == count - 1) {
                            lp.marginEnd = guidelineMargin
                            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }

                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // Height is MATCH_CONSTRAINT between the guideline's bottom and the parent's
                    // bottom, limited by constrainedHeight.
                    lp.topToBottom = R.id.tile_race_bottom_guideline

                    root.layoutParams = lp
                }
            }

            playerViews.forEach {
                binding.root.addView(it.root)
            }
        }
    }

    private fun createPlayerView(index: Int): PlayerViewHolder {
        val playerView = layoutInflater.inflate(
            R.layout.view_tile_race_player,
            binding.root,
            false
        )
        // A fresh id is needed because the chain constraints refer to views by id, and every
        // inflated copy would otherwise share the layout's id.
        playerView.id = View.generateViewId()
        val avatar = playerView.findViewById<AvatarView>(R.id.avatar)
        val playerCard = playerView.findViewById<View>(R.id.player_card)
        val name = playerView.findViewById<TextView>(R.id.player_name)
        val column = playerView.findViewById<TileColumnView>(R.id.column)
        val count = playerView.findViewById<TextView>(R.id.count)
        val empty = playerView.findViewById<View>(R.id.empty)
        val holder = PlayerViewHolder(
            playerView,
            avatar,
            playerCard,
            name,
            column,
            count,
            empty
        )
        // Index 0 is the user and gets the user backgrounds; every other index gets the enemy
        // style.
        if (index == 0) {
            holder.playerCard.setBackgroundResource(R.drawable.bg_player_tile_race_user)
            holder.counter.setBackgroundResource(R.drawable.bg_counter_tile_race_user)
        } else {
            holder.playerCard.setBackgroundResource(R.drawable.bg_player_tile_race_enemy)
            holder.counter.setBackgroundResource(R.drawable.bg_counter_tile_race_enemy)
        }
        return holder
    }

    private fun PlayerViewHolder.setupColumnOrEmptyView(
        finishedLevels: Int,
        oldFinishedLevels: Int?,
        seenLevels: Int,
        index: Int
    ) {
        // Nothing is redrawn when the count is unchanged; a null old count means first draw.
        if (oldFinishedLevels != null && finishedLevels == oldFinishedLevels) return

        // Any running animation is cancelled before the column is redrawn, so two animators never
        // drive one column.
        tileAnimator?.cancel()
        tileAnimator = null

        if (finishedLevels <= 0) {
            empty.visibility = View.VISIBLE
            column.visibility = View.GONE
            counter.visibility = View.GONE
        } else {
            // On the first draw, levels not yet seen are animated (finished 5, seen 3 gives 2).
            // Later, the delta is animated (5 to 7 gives 2). Decreases are clamped to 0, so
            // nothing animates.
            val countOfAnim = if (oldFinishedLevels == null) {
                (finishedLevels - seenLevels).coerceAtLeast(0)
            } else {
                (finishedLevels - oldFinishedLevels).coerceAtLeast(0)
            }

            empty.visibility = View.GONE
            column.visibility = View.VISIBLE
            counter.visibility = View.VISIBLE
            // Colour comes from the position; any index beyond the Type entries falls back to Red.
            val columnType = TileColumnView.Type.entries.getOrNull(index) ?: TileColumnView.Type.Red
            column.setup(finishedLevels, columnType)
            counter.text = finishedLevels.toString()

            if (countOfAnim > 0 ) {
                tileAnimator = createTileColumnAnimation(
                    counter,
                    column,
                    countOfAnim
                )

                // The start is handed to enterTransitionListenerHelper.doOnCompleteOnce rather
                // than started directly.
                enterTransitionListenerHelper.doOnCompleteOnce {
                    tileAnimator?.start()
                }
            }
        }
    }

    private fun PlayerViewHolder.showAvatar(
        avatarId: AvatarId,
        oldAvatarId: AvatarId?
    ) {
        // The avatar is rebound only on change; a null old id always differs, so the first draw
        // sets it.
        if (avatarId != oldAvatarId) {
            avatar.setAvatar(AvatarDescriptor.find(avatarId))
        }
    }

    private fun PlayerViewHolder.showName(
        name: String,
        oldName: String?
    ) {
        if (name != oldName) {
            this.name.text = name
        }
    }

    /**
     * Any previous countdown is cancelled first. The loop ticks every 1000 ms, and remaining time
     * is clamped at 0; at 0 it shows the finished text and stops.
     */
    private fun startTimer(endTime: Long) {
        timerJob?.cancel()
        // The job is launched in the view lifecycle scope, so it also stops when the view is
        // destroyed.
        timerJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                val time = (endTime - System.currentTimeMillis()).coerceAtLeast(0L)
                if (time <= 0) {
                    binding.timer.setText(R.string.tile_race_finished)
                    break
                } else {
                    val timerText = timeFormatter.format(time, true)
                    binding.timer.text = timerText
                }
                delay(1000)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing these makes the next view start with no timer, rebuilt player views and a full
        // redraw from a null shownState.
        timerJob?.cancel()
        timerJob = null

        playerViews.forEach {
            it.tileAnimator?.cancelWithoutNotification()
        }
        playerViews.clear()
        shownState = null
    }

    /**
     * Views for one racer column; tileAnimator is null while no level animation is pending or
     * running.
     */
    class PlayerViewHolder(
        val root: View,
        val avatar: AvatarView,
        val playerCard: View,
        val name: TextView,
        val column: TileColumnView,
        val counter: TextView,
        val empty: View,
        var tileAnimator: Animator? = null
    )

    companion object {
        /**
         * The lock id shared by the EnterTransitionHelper construction and releaseLock in
         * onViewCreated.
         */
        const val LOCK_STATE = 1
        const val ARG_RACE_ID = "raceId"
    }
}
