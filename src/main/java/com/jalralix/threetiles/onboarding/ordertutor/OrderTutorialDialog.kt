/*
 * Shows the order tutorial as a cancelable dialog with a dimmed background, a Lottie animation and
 * an OK button that closes it through the view model. Each time the view is created, the "popup
 * showed" event is logged. During the enter transition the animation is held at frame 70 and
 * later, and that start frame is re-applied whenever a composition finishes loading. After the
 * enter animation ends, the start frame is lowered to 0.
 */
package com.jalralix.threetiles.onboarding.ordertutor

import android.os.Bundle
import android.view.View
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.sound.bindClickSound
import com.jalralix.threetiles.databinding.DialogOrderTutorialBinding
import com.jalralix.threetiles.view.lottie.TrueLottieAnimationView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import tile.master.connect.matching.game.R

class OrderTutorialDialog : Hilt_OrderTutorialDialog<OrderTutorialViewModel>(OrderTutorialViewModel::class) {

    private val binding by viewBinding(DialogOrderTutorialBinding::bind)

    companion object {

        const val TAG = "RandomOrderDialog"

        // Lowest frame the Lottie may play until the enter animation finishes.
        private const val INITIAL_FRAME = 70
    }

    override val layoutId: Int
        get() = R.layout.dialog_order_tutorial

    override val showDim = true

    override val dimView: View
        get() = binding.backgroundDim

    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.dialogContent)

    override val lottieIcon: TrueLottieAnimationView
        get() = binding.lottie

    override val isDialogCancelable: Boolean
        get() = true

    /**
     * The composition listener refers to the binding, so it is removed while the view still
     * exists.
     */
    override fun onDestroyView() {
        binding.lottie.removeAllLottieOnCompositionLoadedListener()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickSound(binding.okBtn) {
            viewModel.close()
        }
        // Runs on every view creation, so a recreated view logs this event again.
        viewModel.trackOnboardingAnalytics("ftue2_08_popup_showed_any_order")

        binding.lottie.apply {
            setMinFrame(INITIAL_FRAME)
            // Loading a composition resets the frame range, so restore the start frame
            addLottieOnCompositionLoadedListener {
                binding.lottie.setMinFrame(INITIAL_FRAME)
            }
        }
    }

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        // Only the enter animation unlocks the full frame range; the exit animation leaves it
        // unchanged.
        if(enter) {
            binding.lottie.setMinFrame(0)
        }
    }

    class OrderTutorialDialogFactory: DialogCreator(DialogType.OrderTutorial) {
        /**
         * Each call builds a new dialog instance for the OrderTutorial dialog type.
         */
        override fun getInstance() = OrderTutorialDialog()
    }
}
