/*
 * Runs the tutorial game screen. It observes the view model's LiveData for the title and body
 * text, which booster buttons are shown, the hand pointer's target, confetti and the completion
 * dialog, and it feeds game-state updates into the game view. Game events from the view and clicks
 * on the booster and skip buttons go back to the view model. Two one-shot layout listeners record
 * where the game view and the tools panel sit, and hand placement adds these offsets to child
 * coordinates. It also gives the completion dialog its callbacks.
 */
package com.jalralix.threetiles.tutorial

import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.View.OnLayoutChangeListener
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.R
import com.jalralix.threetiles.databinding.FragmentTutorialBinding
import com.jalralix.threetiles.databinding.ViewGameToolsPanelBinding
import com.jalralix.threetiles.utils.view.hide
import com.jalralix.threetiles.utils.view.setScale
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import game.OnBoosterHint
import game.OnBoosterUndo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sound.SoundType
import com.jalralix.threetiles.theme.Theme

@AndroidEntryPoint
class TutorialFragment : Hilt_TutorialFragment<TutorialViewModel>(
    R.layout.fragment_tutorial
), TutorialCompleteDialog.CallbacksProvider {

    override val screenKey: String = "TUTORIAL"

    private val binding by viewBinding(FragmentTutorialBinding::bind)
    private val toolsBinding by viewBinding(ViewGameToolsPanelBinding::bind)

    /**
     * Parent-relative offsets, set once on first layout. They stay 0 until then, so a highlight
     * that arrives earlier places the hand from the parent's origin.
     */
    private var gameViewLeft: Int = 0
    private var gameViewTop: Int = 0
    private var toolsPanelLeft: Int = 0
    private var toolsPanelTop: Int = 0

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        binding.gameView.setEffectsView(binding.gameFieldEffectsView)

        // All three booster buttons start invisible but keep their layout space, until the
        // availability LiveData shows them.
        toolsBinding.undoBtn.isInvisible = true
        toolsBinding.hintBtn.isInvisible = true
        toolsBinding.shuffleBtn.isInvisible = true

        viewModel.titleResIdData.observe(viewLifecycleOwner) { binding.tvTitle.setText(it!!) }
        viewModel.bodyResIdData.observe(viewLifecycleOwner) {
            // A body id of 0 means no body text. setText(0) would fail to resolve a resource, so
            // the text is cleared instead.
            if (it == 0) {
                binding.tvBody.text = ""
            } else {
                binding.tvBody.setText(it!!)
            }
        }

        viewModel.isUndoAvailableData.observe(viewLifecycleOwner) {
            // Visibility and clickability follow the same flag, so a hidden button is also not
            // clickable.
            toolsBinding.undoBtn.isInvisible = !it
            toolsBinding.undoBtn.isClickable = it
        }
        viewModel.isHintAvailableData.observe(viewLifecycleOwner) {
            toolsBinding.hintBtn.isInvisible = !it
            toolsBinding.hintBtn.isClickable = it
        }
        viewModel.isShuffleAvailableData.observe(viewLifecycleOwner) {
            toolsBinding.shuffleBtn.isInvisible = !it
            toolsBinding.shuffleBtn.isClickable = it
        }
        viewModel.clickHighlightChange.observe(viewLifecycleOwner) { handleClickHighLight(it!!) }
        viewModel.showConfetti.observe(viewLifecycleOwner) {
            binding.confetti.setActive(true)
        }
        viewModel.showTutorialCompleteDialog.observe(viewLifecycleOwner) {
            // Checking the tag first keeps repeated emissions from stacking a second dialog. Any
            // exception thrown by show is caught rather than left to propagate.
            if (childFragmentManager.findFragmentByTag("TutorialCompleteDialog") == null) {
                runCatching {
                    TutorialCompleteDialog().show(
                        childFragmentManager,
                        "TutorialCompleteDialog"
                    )
                }.onFailure { Ki.a_2.a.d(it) }
            }
        }

        // Collected in the view lifecycle's scope, so the game view stops getting states once the
        // view is destroyed.
        pi.d_2.a(viewModel.gameStateChange)
            .onEach {
                binding.gameView.setGameState(it!!)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.gameView.setTheme(Theme.Summer)

        // The listener removes itself after the first layout change, so later relayouts do not
        // refresh the recorded offsets.
        binding.gameView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                gameViewLeft = v.left
                gameViewTop = v.top
            }
        })

        binding.toolsPanel.toolsContainer.addOnLayoutChangeListener(object : OnLayoutChangeListener {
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
                toolsPanelLeft = v.left
                toolsPanelTop = v.top
            }
        })

        binding.gameView.setGameEventsListener(viewModel::gameEvent)

        // The button is disabled and the hand hidden before notifying the view model, so a quick
        // second tap cannot skip twice.
        binding.btnSkip.setSoundSingleClickListener(SoundType.Button) {
            binding.btnSkip.isEnabled = false
            binding.imvHand.hide()
            viewModel.onSkipClicked()
        }

        viewModel.onViewCreated()
        setupBoosters()
    }

    /**
     * Places or hides the hand pointer for the view model's current target. The hand's animation
     * is then started or stopped to match its final visibility.
     */
    private fun handleClickHighLight(target: HighlightTarget) {
        when (target) {
            is PositionHighlight -> {
                // If no tile view exists at this position, targetViewRect is null and the hand is
                // hidden.
                val view = binding.gameView.tileViews.find(target.position)?.view
                val targetViewRect = view?.let {
                    Rect(
                        it.left,
                        it.top,
                        it.right,
                        it.bottom
                    )
                }
                if (targetViewRect == null) {
                    binding.imvHand.isInvisible = true
                } else {
                    binding.imvHand.isInvisible = false
                    // Scales the hand to 1.38 times the tile width. For example, a 100 px tile and
                    // a 200 px hand give 0.69. Before the hand is measured its width is 0, so a
                    // fixed 0.7 avoids dividing by zero.
                    val scale = if (binding.imvHand.width > 0) {
                        targetViewRect.width() * 1.38f / binding.imvHand.width
                    } else {
                        0.7f
                    }
                    binding.imvHand.setScale(scale)
                    val centerX = targetViewRect.centerX()
                    val centerY = targetViewRect.centerY()
                    val scaleOffset = targetViewRect.height() / 3

                    // The hand sits at the tile's centre plus the game view's offset, raised by a
                    // third of the tile height. For example, top 300, centerY 150 and height 90
                    // give translationY 420.
                    binding.imvHand.translationX = (gameViewLeft + centerX).toFloat()
                    binding.imvHand.translationY = (gameViewTop + centerY - scaleOffset).toFloat()
                }
            }
            is HintHighlight -> setupHandForBooster(toolsBinding.hintBtn, BoosterType.HINT)
            is ShuffleHighlight -> setupHandForBooster(toolsBinding.shuffleBtn, BoosterType.SHUFFLE)
            else -> binding.imvHand.isInvisible = true
        }

        // This runs after every branch, so a visible hand starts its animation only if it is not
        // already running, and a hidden hand stops it.
        val handDrawable = binding.imvHand.drawable as? AnimationDrawable
        if (binding.imvHand.isVisible) {
            if (null != handDrawable && !handDrawable.isRunning) {
                handDrawable.start()
            }
        } else {
            if (null != handDrawable && handDrawable.isRunning) {
                handDrawable.stop()
            }
        }
    }

    /**
     * Points the hand at a booster button. The button's centre is added to the tools panel's
     * offset, then lifted by 0.75 of the button height. For example, left 200, width 80 and panel
     * left 16 give translationX 256.
     */
    private fun setupHandForBooster(v: View, type: BoosterType) {
        binding.imvHand.isInvisible = false
        binding.imvHand.setScale(0.6f)
        val realX = v.left + v.width / 2
        val realY = v.top + v.height / 2

        val focusPoint = Point(
            realX,
            realY
        )
        var x = toolsPanelLeft.toFloat()
        var y = toolsPanelTop - v.height * 0.75f

        // The shuffle button is shifted left by 20% of its width and down by 10% of its height.
        if (type == BoosterType.SHUFFLE) {
            x -= v.width * 0.20f
            y += v.height * .1f
        }

        binding.imvHand.translationX = focusPoint.x + x
        binding.imvHand.translationY = focusPoint.y + y
    }

    private fun setupBoosters() {
        toolsBinding.undoBtn.setDrawable(R.drawable.ic_undo_sketch)
        toolsBinding.hintBtn.setDrawable(R.drawable.ic_bulb)
        toolsBinding.shuffleBtn.setDrawable(R.drawable.ic_shuffle)

        // Hint and undo go through the same gameEvent path as board events, while shuffle uses its
        // own view model method.
        toolsBinding.hintBtn.setOnButtonClickListener {
            viewModel.gameEvent(OnBoosterHint)
        }
        toolsBinding.undoBtn.setOnButtonClickListener {
            viewModel.gameEvent(OnBoosterUndo)
        }
        toolsBinding.shuffleBtn.setOnButtonClickListener {
            viewModel.onShuffleClicked()
        }
    }

    override val viewModel: TutorialViewModel by viewModels()

    /**
     * Dismissing the dialog does nothing here. Skipping its animation is handled as a press of
     * play.
     */
    override fun tutorialCompleteDialogCallbacks(): TutorialCompleteDialog.Callback = object : TutorialCompleteDialog.Callback {
        override fun onDialogDismissed() {
        }

        override fun onAnimationSkipped() {
            viewModel.onPlayClicked()
        }
    }
}
