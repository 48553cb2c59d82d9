/*
 * Shows a dialog with a paged map of event levels and forwards the player's choices to the view
 * model or to a host callback. The view model's LiveData drive everything here: the level list,
 * the visible action button, level errors, the event status and the navigation events. A
 * CountDownTimer built from the latest status refreshes the event end timer and the new-level
 * countdown every ten seconds. The timer is restarted on each status emission and in onStart, and
 * stopped in onStop. onViewCreated wires the pager first, because the arrow and scroll logic read
 * its adapter.
 */
package com.jalralix.threetiles.christmas.map.view

import levelerror.ChestLevels
import levelerror.FinishPreviousLevel
import levelerror.LevelError
import app.levelmap.LevelLocked
import app.levelmap.LevelPassed
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.jalralix.threetiles.christmas.map.vm.LevelItem
import com.jalralix.threetiles.christmas.map.vm.XmasMapViewModel
import com.jalralix.threetiles.christmas.map.vm.XmasMapViewModel.ButtonAction
import com.jalralix.threetiles.databinding.DialogXmasMapBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import javax.inject.Inject
import kotlin.math.max
import clicks.itemClicks
import tlestatus.TimeFormatter
import tlestatus.TleStatus
import tlestatus.TleStatusEvent
import tlemap.CallbackHost
import tlemap.TleMapCallbacks
import tlemap.TleMode
import tile.master.connect.matching.game.R
import text.TextHighlighter

class XmasMapDialog : Hilt_XmasMapDialog<XmasMapViewModel>(XmasMapViewModel::class) {

    companion object {
        const val TAG = "XmasMapDialog"
    }

    @Inject
    lateinit var xmasItemAnimationController: XmasItemAnimationController
    @Inject
    lateinit var formatter: TimeFormatter

    /**
     * The single running countdown. startTimer cancels it before replacing it, and onStop clears
     * it, so two timers never update the same views.
     */
    private var timer: CountDownTimer? = null

    override val layoutId: Int
        get() = R.layout.dialog_xmas_map

    // The parent fragment is preferred as host; the activity is only asked when the parent is no host
    override val callback: TleMapCallbacks?
        get() = ((parentFragment as? CallbackHost) ?: (lifecycleActivity as? CallbackHost))
            ?.tleMapDialogCallbacks()

    override val transitionAnimateViews: List<View>
        get() = listOf(requireView())

    private val binding by viewBinding(DialogXmasMapBinding::bind)

    /**
     * Both arrows are hidden while the pager has no adapter. For example, with 3 pages at position
     * 2 the left arrow shows and the right arrow is hidden.
     */
    private fun setupArrows() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val count = binding.viewPager.adapter?.itemCount
                binding.leftBtn.isInvisible = !(count != null && position != 0)
                binding.rightBtn.isInvisible = !(count != null && position != count - 1)
            }
        })
        binding.leftBtn.onClick { switchPage(-1) }
        binding.rightBtn.onClick { switchPage(1) }
    }

    /**
     * The offset is relative to the current page, and the move scrolls smoothly. ViewPager2 clamps
     * the target to the valid page range, so pressing an arrow at either edge does not fail.
     */
    private fun switchPage(offset: Int) {
        val index = binding.viewPager.currentItem
        binding.viewPager.setCurrentItem(index + offset, true)
    }

    private fun setupError() {
        // Each error emission reopens the overlay. Tapping the background only hides it again.
        viewModel.showError.observe(viewLifecycleOwner) {
            showLevelError(it)
        }
        binding.errorBg.setOnClickListener {
            binding.errorGroup.isVisible = false
        }
    }

    /**
     * None of the three when expressions has an else branch. A new LevelError subtype therefore
     * needs a branch in all three before this compiles.
     */
    private fun showLevelError(it: LevelError) {
        binding.errorGroup.isVisible = true
        binding.errorIcon.setImageResource(
            when (it) {
                is LevelPassed -> R.drawable.xmas_error_passed_level
                is ChestLevels -> R.drawable.xmas_error_final_chest
                is LevelLocked, is FinishPreviousLevel -> R.drawable.xmas_error_closed_level
            }
        )

        binding.errorTitle.setText(
            when (it) {
                is LevelPassed -> R.string.gp_xmas_tle_level_passed_title
                is ChestLevels -> R.string.gp_xmas_tle_chest_levels_title
                is LevelLocked -> R.string.gp_xmas_tle_level_locked_title
                is FinishPreviousLevel -> R.string.gp_xmas_tle_level_locked_finish_previous_title
            }
        )

        binding.errorMessage.text = when (it) {
            is LevelPassed -> {
                getString(R.string.gp_xmas_tle_level_passed_subtitle)
            }
            is ChestLevels -> {
                getString(R.string.gp_xmas_tle_chest_levels_subtitle)
            }
            is LevelLocked -> {
                // The remaining time is formatted once, when the error is shown, and the timer
                // does not refresh it. The same time text is then colored R.color.radical_red
                // inside the message.
                val time = formatter.format(it.remainingMillis())
                val message = getString(R.string.gp_xmas_tle_level_locked_subtitle, time)
                TextHighlighter.highlight(message, time, resources.getColor(R.color.radical_red, null))
            }
            is FinishPreviousLevel -> {
                getString(R.string.gp_xmas_tle_level_locked_finish_previous_subtitle)
            }
        }
    }

    private fun setupMode() {
        // Each button shows only when it matches the current action, so a value matching none of
        // them hides all three.
        viewModel.actionButton.observe(viewLifecycleOwner) {
            binding.getBonusBtn.isVisible = it == ButtonAction.GetBonus
            binding.continueBtn.isVisible = it == ButtonAction.Continue
            binding.exitBtn.isVisible = it == ButtonAction.Exit
        }
        // The dialog closes before the host is told to grant the bonus. openLevel uses the same
        // order in reverse: callback first, then close.
        binding.getBonusBtn.onClick {
            closeDialog()
            callback?.getBonus(viewModel.tleType)
        }
        binding.continueBtn.onClick {
            viewModel.onContinueClicked()
        }
        binding.exitBtn.onClick {
            viewModel.onCloseTleClicked()
        }
    }

    private fun setupPager() {
        binding.viewPager.offscreenPageLimit = 5
        // Even a transformer that does nothing counts. Setting any transformer makes ViewPager2
        // drop the RecyclerView item change animations.
        binding.viewPager.setPageTransformer { _, _ ->
            // Do nothing
        }

        val adapter = XmasMapAdapter(formatter)
        binding.viewPager.adapter = adapter

        // The pager's first child is its internal RecyclerView, and the overscroll glow is turned
        // off on it.
        val recyclerView = binding.viewPager.getChildAt(0)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        viewModel.levels.observe(viewLifecycleOwner) { list ->
            adapter.updateData(list)
            updateBottomMessageVisibility(list)
            // The jump waits for the next layout so the pager has laid out the new data. The
            // listener removes itself, so each emission scrolls once.
            binding.viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // Scroll to the active level, or else to the last available one
                    var index = list.indexOfFirst { it.state == LevelItem.LevelState.Active }
                    if (index < 0) {
                        index = list.indexOfLast { it.level.isAvailable() }
                    }
                    val page = adapter.getLevelPage(index)
                    // When nothing matches, index is -1, and the page only changes for a
                    // non-negative result.
                    if (page >= 0) {
                        binding.viewPager.setCurrentItem(page, false)
                    }
                }
            })
        }

        adapter.setItemClickListener(
            itemClicks { position ->
                viewModel.onItemClicked(position)
            }
        )
    }

    private fun setupTleStatus() {
        // Every emission restarts the timer. The bottom text changes only when a status is
        // present.
        viewModel.tleStatus.observe(viewLifecycleOwner) {
            startTimer(it)
            it.status?.let { status ->
                updateBottomMessage(status)
            }
        }
    }

    private fun startTimer(event: TleStatusEvent) {
        timer?.cancel()
        val status = event.status ?: return
        val currentTime = System.currentTimeMillis()
        // The timer runs until the later deadline. With now 1000, newLevelTimeMillis 61000 and
        // endTimeMillis 3601000, the duration is 3600000 ms with a tick every 10000 ms. If both
        // deadlines have passed, the old timer stays cancelled and no new one starts.
        val duration = max(status.newLevelTimeMillis - currentTime, status.endTimeMillis - currentTime)
        if (duration <= 0) {
            return
        }
        // The timer keeps the status it was created with. A newer status only takes effect through
        // another call to startTimer.
        timer = object : CountDownTimer(duration, 10_000L) {
            override fun onTick(millisUntilFinished: Long) {
                val time = System.currentTimeMillis()
                // A positive newLevelTimeMillis means another level is pending. Only then do the
                // adapter time and the bottom countdown refresh.
                if (status.newLevelTimeMillis > 0) {
                    val adapter = binding.viewPager.adapter as? XmasMapAdapter
                    adapter?.updateCurrentTime(time)
                    updateBottomMessage(status, time)
                }
                binding.tleTimer.text = formatter.format(status.endTimeMillis - time)
            }

            override fun onFinish() {
            }
        }.also {
            it.start()
        }
    }

    private fun updateBottomMessage(
        status: TleStatus,
        time: Long? = null
    ) {
        // The text is only rewritten while the no-levels message is visible and a new-level time
        // is set; otherwise it stays as it was. A null time means the clock is read here.
        if (binding.noLevelsMsg.isVisible && status.newLevelTimeMillis > 0) {
            val currentTime = time ?: System.currentTimeMillis()
            val timer = formatter.format(status.newLevelTimeMillis - currentTime)
            binding.noLevelsMsg.text = getString(R.string.gp_xmas_tle_new_level_timer, timer)
        }
    }

    private fun updateBottomMessageVisibility(list: List<LevelItem>) {
        // Levels count as playable when any of them is Active or Unlocked, and the message shows
        // only when none are.
        val playable = list.any { it.state == LevelItem.LevelState.Active || it.state == LevelItem.LevelState.Unlocked }
        binding.noLevelsMsg.isVisible = !playable
        // The visibility may just have turned on, so the text is filled at once from the last
        // known status instead of waiting for a tick.
        viewModel.tleStatus.value?.status?.let {
            updateBottomMessage(it)
        }
    }

    override fun isDialogCancelable(): Boolean {
        // Only Map mode lets the player cancel the dialog.
        return viewModel.mode == TleMode.Map
    }

    override fun afterAnimation(animated: Boolean) {
        super.afterAnimation(animated)
        // Confetti and item animations start only after an animated transition. Without one, the
        // enabled state set in onViewCreated remains.
        if (animated && viewModel.mode == TleMode.Victory) {
            binding.confetti.playAnimation()
        }
        if (animated) {
            xmasItemAnimationController.setAnimationEnabled(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // If the status observer has already started a timer, startTimer cancels it first, so no
        // duplicate runs.
        viewModel.tleStatus.value?.let { startTimer(it) }
    }

    override fun onStop() {
        super.onStop()
        timer?.cancel()
        timer = null
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        setupPager()
        setupArrows()
        setupMode()
        setupError()
        setupTleStatus()
        xmasItemAnimationController.bind(viewLifecycleOwner.lifecycle, binding.viewPager)
        // Item animation starts enabled only when levels are already loaded; otherwise
        // afterAnimation turns it on.
        xmasItemAnimationController.setAnimationEnabled(!viewModel.levels.value.isNullOrEmpty())

        viewModel.openLevel.observe(viewLifecycleOwner) {
            callback?.openLevel(it, viewModel.tleType)
            closeDialog()
        }
        // Closing the event and resuming only notify the host, and the dialog stays open.
        viewModel.closeTle.observe(viewLifecycleOwner) {
            callback?.closeTle(viewModel.tleType)
        }
        viewModel.resumeClicked.observe(viewLifecycleOwner) {
            callback?.resume(viewModel.tleType)
        }
    }
}
