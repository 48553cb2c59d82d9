/*
 * Shows the Halloween map as a three-page pager of levels driven by HalloweenMapViewModel
 * LiveData. Levels fill the adapter and scroll to the current level. Status events feed the
 * adapter and restart a single countdown. Clicks, errors and open or close events go to the view
 * model or to TleMapCallbacks. setupPager must run before setupTleStatus, because the status
 * observer reaches the adapter through the pager.
 */
package com.jalralix.threetiles.halloween.map.view

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.View.OnLayoutChangeListener
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.optional.putEnum
import com.jalralix.threetiles.halloween.map.vm.HalloweenLevelItem
import com.jalralix.threetiles.halloween.map.vm.HalloweenMapViewModel
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import errors.FinalLevelError
import errors.LevelError
import errors.LockedLevelError
import errors.LockedPreviousLevelError
import errors.PassedLevelError
import javax.inject.Inject
import kotlin.math.max
import spans.bold
import tile.master.connect.matching.game.R
import timing.TimeFormatter
import timing.TleStatusEvent
import tlemap.CallbackHost
import tlemap.TleMapCallbacks
import tlemap.TleMode

@AndroidEntryPoint
internal class HalloweenMapDialog :
    Hilt_HalloweenMapDialog(
        HalloweenMapViewModel::class
    ) {

    companion object {
        const val TAG = "HalloweenMapDialog"
        /**
         * Mode is stored as an enum under "mode" and the level id under "current_level"; a null id
         * is stored as null.
         */
        fun newInstance(
            mode: TleMode,
            currentLevel: String?
        ) = HalloweenMapDialog().apply {
            arguments = Bundle().apply {
                putEnum("mode", mode)
                putString("current_level", currentLevel)
            }
        }
    }

    override val layoutId = R.layout.dialog_halloween

    @Inject
    lateinit var formatter: TimeFormatter

    /**
     * Not private because TleCountdownTimer reads binding and formatter from this dialog on each
     * tick.
     */
    val binding by viewBinding(DialogBinder)
    /**
     * At most one timer runs: startTimer cancels the previous one, and onStop cancels and clears
     * it.
     */
    private var timer: CountDownTimer? = null

    private fun setupArrows() {
        // The pager is treated as having exactly three pages, so the left arrow hides on page 0
        // and the right arrow on page 2.
        binding.viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.leftBtn.isInvisible = position == 0
                binding.rightBtn.isInvisible = position == 2
            }
        })
        binding.leftBtn.setOnClickListener {
            switchPage(-1)
        }
        binding.rightBtn.setOnClickListener {
            switchPage(+1)
        }
    }

    private fun switchPage(offset: Int) {
        val position = binding.viewPager.currentItem + offset
        // Steps past either end are ignored; for example, page 2 with offset +1 gives 3 and
        // nothing happens.
        if (position in 0..2) {
            binding.viewPager.setCurrentItem(
                position,
                true
            )
        }
    }

    private fun setupMode() {
        val mode = viewModel.mode
        binding.btnClose.isVisible = mode == TleMode.Map

        // Each action type shows its own button and hides the other two; a type matching none of
        // them hides all three.
        viewModel.actionButton.observe(viewLifecycleOwner) { type ->
            binding.getBonusBtn.isVisible = type == HalloweenMapViewModel.ActionType.GetBonus
            binding.continueBtn.isVisible = type == HalloweenMapViewModel.ActionType.Continue
            binding.exitBtn.isVisible = type == HalloweenMapViewModel.ActionType.Exit
        }

        binding.getBonusBtn.setOnClickListener {
            closeDialog()
            callback?.onBonusClicked(viewModel.tleType)
        }
        binding.continueBtn.setOnClickListener {
            viewModel.onContinueClicked()
        }
        binding.exitBtn.setOnClickListener {
            viewModel.onCloseTleClicked()
        }
        binding.btnClose.setOnClickListener {
            viewModel.onCloseBtnClicked()
        }
    }

    private fun setupPager() {
        // Five pages on each side is more than the three pages used, so all pages stay bound.
        binding.viewPager.offscreenPageLimit = 5
        val pagerAdapter = HalloweenPagerAdapter(formatter)
        binding.viewPager.adapter = pagerAdapter
        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off its over-scroll
        // removes the edge glow.
        val rv = binding.viewPager.getChildAt(0)
        rv.overScrollMode = View.OVER_SCROLL_NEVER
        viewModel.levels.observe(viewLifecycleOwner) { levels ->
            pagerAdapter.updateLevels(levels)
            // Each levels emission adds a one-shot listener that removes itself on the pager's
            // next layout, so the jump happens after the updated pages are laid out.
            binding.viewPager.addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                    val activeLevel =
                        levels.indexOfFirst { it.state() == HalloweenLevelItem.LevelState.Active }
                            .takeIf { it >= 0 } ?: levels.indexOfLast { it.level.isAvailable }
                    // indexOfLast gives -1 when no level is available, and a negative page is
                    // skipped. For example, states Passed, Active, Locked pick index 1; with no
                    // Active level and availability true, true, false the choice is also 1.
                    pagerAdapter.getLevelPage(activeLevel).takeIf { it >= 0 }?.let {
                        binding.viewPager.setCurrentItem(it, false)
                    }
                }
            })
        }
        pagerAdapter.setLevelClickListener { levelId ->
            viewModel.onItemClicked(levelId)
        }
    }

    private fun setupTleStatus() {
        // Every status event reaches the adapter and restarts the countdown; if the adapter is not
        // a HalloweenPagerAdapter, the as? cast skips the adapter update.
        viewModel.tleStatus.observe(viewLifecycleOwner) { event ->
            (binding.viewPager.adapter as? HalloweenPagerAdapter)?.setTleStatus(event)
            startTimer(event)
        }
    }

    private fun startTimer(event: TleStatusEvent) {
        timer?.cancel()
        val status = event.status() ?: return
        val now = System.currentTimeMillis()
        // The timer runs until the later of the level and event end times. A level ending in 30 s
        // and an event in 1 h gives 3,600,000 ms; if both have passed, no timer starts.
        val millis = max(status.levelEndMillis() - now, status.tleEndMillis() - now)
        if (millis <= 0) return
        timer = TleCountdownTimer(status, this, millis).apply {
            start()
        }
    }

    private fun showError(error: LevelError) {
        val wrapper: View = binding.errorGroup
        wrapper.isVisible = true
        // Each when is an exhaustive expression over the LevelError subtypes, so a new subtype
        // needs a branch in all three.
        binding.errorIcon.setImageResource(
            when (error) {
                is PassedLevelError -> R.drawable.pumpkin_passed
                is FinalLevelError -> R.drawable.halloween_final_level
                is LockedLevelError, is LockedPreviousLevelError -> R.drawable.pumpkin_locked
            }
        )
        binding.errorTitle.setText(
            when (error) {
                is PassedLevelError -> R.string.levels_passed_title_3tiles_tle
                is FinalLevelError -> R.string.gp_chest_levels_title_3tiles_tle
                is LockedLevelError -> R.string.levels_locked_title_3tiles_tle
                is LockedPreviousLevelError -> R.string.gp_level_locked_finish_previous_title_tle
            }
        )
        binding.errorMessage.text = when (error) {
            is PassedLevelError -> getString(R.string.levels_passed_subtitle_3tiles_tle)
            is FinalLevelError -> getString(R.string.chest_levels_subtitle_3tiles_tle)
            is LockedLevelError -> {
                // Only the locked case builds its text: the formatted remaining time goes into the
                // message, and that same substring is bolded in carrot orange.
                val timeLeft = formatter.formatDuration(error.remainingMillis())
                getString(R.string.levels_locked_subtitle_3tiles_tle, timeLeft).bold(
                    timeLeft,
                    resources.getColor(R.color.carrot_orange, null)
                )
            }
            is LockedPreviousLevelError -> getString(R.string.gp_level_locked_finish_previous_subtitle_tle)
        }
    }

    override fun afterAnimation(visible: Boolean) {
        super.afterAnimation(visible)
        // Confetti plays only once the dialog has finished showing in Victory mode, not when it
        // hides.
        if (visible && viewModel.mode == TleMode.Victory) {
            binding.confetti.playAnimation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()
        setupArrows()
        setupTleStatus()
        setupMode()

        // showError is the only place that shows the group, and tapping its background hides it
        // again.
        binding.errorBg.setOnClickListener {
            binding.errorGroup.isVisible = false
        }

        // Notifies the callback before closing, passing the level and the view model's tleType.
        viewModel.openLevel.observe(viewLifecycleOwner) { levelId ->
            callback?.onLevelOpened(levelId, viewModel.tleType)
            closeDialog()
        }

        viewModel.showError.observe(viewLifecycleOwner) { error ->
            showError(error)
        }

        viewModel.closeTle.observe(viewLifecycleOwner) {
            callback?.onTleClosed(viewModel.tleType)
        }

        viewModel.resumeClicked.observe(viewLifecycleOwner) {
            callback?.onTleResumed(viewModel.tleType)
        }
    }

    /**
     * Follows the close button set in setupMode, so the dialog is cancelable only in Map mode.
     */
    override val isDialogCancelable: Boolean
        get() = binding.btnClose.isVisible

    override fun onStop() {
        super.onStop()
        // Keeps ticks from touching views while stopped; only a new status event reaching
        // startTimer creates another timer.
        timer?.cancel()
        timer = null
    }

    override fun getTransitionAnimateViews(): List<View> = listOf(requireView())

    override val callback: TleMapCallbacks?
        get() = ((parentFragment as? CallbackHost)
            ?: (lifecycleActivity as? CallbackHost))?.tleMapDialogCallbacks()
}
