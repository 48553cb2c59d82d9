/*
 * Runs the robbery wheel dialog: it connects the dialog's views to RobberyWheelViewModel, turning
 * button taps and wheel events into view-model calls and LiveData updates into wheel, tray,
 * bankrupt and button changes. A tutorial animation is scheduled after the enter transition, and
 * taps on the dim view hide it only after it has been visible for at least minShowTimeMillis. When
 * a prize is won, an item flies from the wheel to one of five tray slots while the slot's count
 * goes up. Closing callbacks go to the first CallbackProvider found among the parent fragment, a
 * started sibling fragment, or the activity.
 */
package com.jalralix.threetiles.wheel.robbery

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.sound.SoundEffect
import app.wheel.getIconResId
import com.jalralix.threetiles.databinding.DialogRobberyWheelBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.utils.animation.scaleAnimator
import com.jalralix.threetiles.wheel.BoosterWheelItem
import com.jalralix.threetiles.wheel.WheelItemView
import com.jalralix.threetiles.wheel.robbery.loose.RobberyLooseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class RobberyWheelDialog : Hilt_RobberyWheelDialog<RobberyWheelViewModel>(
        RobberyWheelViewModel::class
), RobberyLooseDialogFragment.CallbackProvider {

    companion object {
        const val TAG = "RobberyWheelDialog"
    }

    // dialog configuration

    override val layoutId: Int = R.layout.dialog_robbery_wheel

    override fun beforeAnimation(enter: Boolean) {
        super.beforeAnimation(enter)
        if (enter) {
            soundEffectPlayer.play(SoundEffect.WheelOpen)
        } else {
            soundEffectPlayer.play(SoundEffect.WheelClose)
        }
    }

    /**
     * On enter, the tutorial starts 800 ms after the transition ends, posted on the root view. On
     * exit, the parent is told the dialog closed only after the close animation has finished.
     */
    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        if (enter) {
            binding.root.postDelayed({ startTutorialAnimation() }, 800)
        } else {
            callback?.onDialogClosed()
        }
    }

    /**
     * Lazy, so the binding is read the first time the transition needs these views rather than
     * while the fragment is being built.
     */
    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf(
            binding.robberyWheel,
            binding.spinBtn,
            binding.trayBg.trayBgContainer,
            binding.trayFg,
            binding.exitBtn,
            binding.trayItem1,
            binding.trayItem2,
            binding.trayItem3,
            binding.trayItem4,
            binding.trayItem5,
            binding.spinAdBadge,
        )
    }

    // view

    internal val binding by viewBinding(DialogRobberyWheelBinding::bind)

    // tutorial animation fields

    @Inject lateinit var tutorialAnimation: RobberyTutorialAnimation

    /**
     * Shortest time the tutorial stays on screen before a dim-view tap is allowed to hide it.
     */
    private val minShowTimeMillis = 1000L

    /**
     * A value of 0 means the tutorial has not reported that it is showing, so dim-view taps are
     * ignored.
     */
    private var startShowTime = 0L
    /**
     * Nonzero once a tap has been handled. It is never reset here, so later taps on the dim view
     * do nothing.
     */
    private var clickTime = 0L

    // fly item animation fields

    @Inject lateinit var flyAnimation: WheelItemFlyController

    // lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tutorialAnimation.onViewCreated(binding, viewLifecycleOwner.lifecycle)
        setupButtons()
        setupWheel()
        setupWinAnimation()
        setupBankruptView()
        setupTutorialClick()
        setupAdBadge()
    }

    /**
     * The loose dialog's close and reward-watched events are passed to the view model, and its
     * dismiss event is ignored.
     */
    override fun robberyLooseCallbacks(): RobberyLooseDialogFragment.Callbacks {
        return object : RobberyLooseDialogFragment.Callbacks {
            override fun onDialogClosed() {
                viewModel.onLooseDialogClosed()
            }

            override fun onRewardWatched() {
                viewModel.onRewardToSaveStateWatched()
            }

            override fun onDialogDismissed() = Unit
        }
    }

    // callbacks

    override val callback: Callback? get() {
        // Looks for a provider in order: the parent fragment, then the first fragment in the
        // parent's child manager that is at least STARTED and is a provider, then the activity.
        // Returns null if none of them is a provider.
        return (
            parentFragment as? CallbackProvider
                ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbackProvider } as? CallbackProvider
                ?: activity as? CallbackProvider
            )?.robberyDialogCallbacks()
    }

    interface CallbackProvider {

        fun robberyDialogCallbacks(): Callback
    }

    interface Callback : BaseDialogFragment.DialogCallback {

        fun onDialogClosed()

        override fun onDialogDismissed() {}
    }

    // private methods

    fun startTutorialAnimation() {
        // Starts the tutorial in its entering mode. The result handler records when it appeared,
        // or completes the tutorial if it reports false.
        tutorialAnimation.start(true, soundEffectPlayer, {}, { onTutorialResult(it) })
    }

    fun showTutorialOnDimTap() {
        tutorialAnimation.start(false, soundEffectPlayer) { viewModel.onTutorialCompleted() }
    }

    /**
     * A true result starts the visibility clock that setupTutorialClick relies on. A false result
     * marks the tutorial completed in the view model.
     */
    private fun onTutorialResult(enter: Boolean) {
        if (enter) {
            startShowTime = System.currentTimeMillis()
        } else {
            viewModel.onTutorialCompleted()
        }
    }

    private fun setupAdBadge() {
        viewModel.hasAdCampaign.observe(viewLifecycleOwner) {
            binding.spinAdBadge.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun setupBankruptView() {
        viewModel.showHideBankrupt.observe(viewLifecycleOwner) { showBankrupt ->
            if (showBankrupt) {
                // Shows and hides the bankrupt container by scaling it between 0 and 1 over 300
                // ms. Each direction attaches its own pair of listeners.
                val animator = binding.containerBankrupt.scaleAnimator(0f, 1f)
                animator.duration = 300
                animator.addListener(BankruptShowListener(this))
                animator.addListener(BankruptShowEndListener(this))
                animator.start()
            } else {
                val animator = binding.containerBankrupt.scaleAnimator(1f, 0f)
                animator.duration = 300
                animator.addListener(BankruptHideListener(this))
                animator.addListener(BankruptHideEndListener(this))
                animator.start()
            }
        }
    }

    private fun setupButtons() {
        binding.exitBtn.setOnClickListener {
            soundEffectPlayer.play(SoundEffect.WheelRobberyCloseClick)
            viewModel.onExitClicked()
        }
        binding.spinBtn.setOnClickListener {
            soundEffectPlayer.play(SoundEffect.WheelSpinClick)
            viewModel.onSpinClicked()
        }
        // Disabled buttons stop taking clicks and are dimmed to 40% alpha, but they stay visible.
        viewModel.buttonsEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.spinBtn.isClickable = enabled
            binding.exitBtn.isClickable = enabled
            binding.spinBtn.alpha = if (enabled) 1.0f else 0.4f
            binding.exitBtn.alpha = if (enabled) 1.0f else 0.4f
        }
        // The exit button becomes a collect-and-exit label as soon as the tray holds any item.
        viewModel.trayItemsData.observe(viewLifecycleOwner) { items ->
            binding.exitBtn.setText(if (items.isEmpty()) R.string.tiles_wheel_exit_button else R.string.tiles_wheel_collect_exit_button)
        }
    }

    private fun setupTutorialClick() {
        binding.dimView.setOnClickListener {
            // Taps are ignored until the tutorial has reported that it is showing.
            if (startShowTime == 0L) return@setOnClickListener
            if (clickTime != 0L) return@setOnClickListener

            clickTime = System.currentTimeMillis()
            val timeToShow = clickTime - startShowTime
            // Removes the pending automatic hide, so the tap's hide is the only one.
            binding.root.removeCallbacks(tutorialAnimation.delayedHide)
            // For example, if the tutorial appeared at 5000 ms and the tap comes at 5300 ms,
            // timeToShow is 300, so the hide is posted 700 ms later and the tutorial stays up for
            // exactly 1000 ms. A tap at 6500 ms hides it immediately.
            if (timeToShow < minShowTimeMillis) {
                binding.dimView.handler.postDelayed({ showTutorialOnDimTap() }, minShowTimeMillis - timeToShow)
            } else {
                tutorialAnimation.start(false, soundEffectPlayer) { viewModel.onTutorialCompleted() }
            }
        }
    }

    private fun setupWheel() {
        // The whoosh sound plays only for booster items, but every selected item is still passed
        // to the view model.
        binding.robberyWheel.doOnWheelItemSelected { wheelItem, view ->
            if (wheelItem is BoosterWheelItem) {
                soundEffectPlayer.play(SoundEffect.WheelRobberyWhoosh)
            }
            viewModel.onWheelItemSelected(wheelItem, view)
        }
        binding.robberyWheel.doOnWheelTouchPin {
            soundEffectPlayer.play(SoundEffect.WheelPointerTick)
            binding.robberyWheel.animatePin()
        }
        // The wheel's items are always replaced, and the count-update sound plays only when some
        // items changed.
        viewModel.wheelItemsData.observe(viewLifecycleOwner) { wheelData ->
            binding.robberyWheel.wheelItems = wheelData.newItems
            if (wheelData.itemsToUpdate.isNotEmpty()) {
                soundEffectPlayer.play(SoundEffect.WheelBoosterCountUpdate)
            }
        }
        viewModel.spinToData.observe(viewLifecycleOwner) { item ->
            binding.robberyWheel.rotateWheelToTarget(item)
        }
    }

    private fun setupWinAnimation() {
        viewModel.startFlyAnimation.observe(viewLifecycleOwner) { info ->
            val toView = trayViewByIndex(info.trayIndex)

            flyAnimation.start(
                parent = binding.root,
                wheelItem = info.wheelItem,
                sourceView = info.wheelItemView.icon(),
                targetView = toView.icon(),
                keepFirstVisible = info.presentInTray,
                onStart = { toView.updateIcon(info.wheelItem.getIconResId()) },
                onProgress = { step, stepsCount, isEnded -> toView.updateCount(amount = info.totalAmount - (stepsCount - (step + 1)), isEnded); if (!isEnded) toView.visibility = View.VISIBLE },
                onEnd = { viewModel.onFlyAnimationComplete() }
            )
        }
    }

    /**
     * Maps tray indices 0 to 4 to the five slots. Any other index falls back to the first slot.
     */
    private fun trayViewByIndex(index: Int): WheelItemView {
        return when (index) {
            0 -> binding.trayItem1
            1 -> binding.trayItem2
            2 -> binding.trayItem3
            3 -> binding.trayItem4
            4 -> binding.trayItem5
            else -> binding.trayItem1
        }
    }

}
