/*
 * Shows a dismissable dialog that invites the user to share the app and hands each share tap to
 * ShareAppViewModel.onShareClicked. The content area, the animated header and the share button all
 * trigger the share. Touching the content area or the header also shows the share button as
 * pressed. The title and the optional message depend on whether the sharing bonus has already been
 * granted. The close button calls viewModel.close().
 */
package com.jalralix.threetiles.sharing

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.sound.bindClickSound
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogShareBinding
import com.jalralix.threetiles.dialogs.wait.BaseLock
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class ShareAppDialogFragment : Hilt_ShareAppDialogFragment<ShareAppViewModel>(ShareAppViewModel::class) {

    /**
     * The binding is tied to the fragment's view, so dimView and the other members that read it
     * work only while that view exists.
     */
    private val binding: DialogShareBinding by viewBinding(DialogShareBinding::bind)

    override val layoutId = R.layout.dialog_share

    override val dimView: View
        get() = binding.dim

    /**
     * There is no enter-animation lock or Lottie icon here, and the dialog can be cancelled.
     */
    override val enterAnimationLock: BaseLock? = null
    override val lottieIcon: LottieAnimationView? = null
    override val isDialogCancelable = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTexts()
        setupClickAreas()

        bindClickSound(binding.btnClose) {
            viewModel.close()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupClickAreas() {
        binding.dialogContent.setupToHandleClick {
            viewModel.onShareClicked()
        }
        binding.imvAnimatedHeader.setupToHandleClick {
            viewModel.onShareClicked()
        }
        bindClickSound(binding.shareBtn) {
            viewModel.onShareClicked()
        }
    }

    private fun setupTexts() {
        // If the bonus is granted, the title is tiles_share_text; otherwise it is
        // tiles_share_free_hints.
        binding.tvDialogTitle.setText(
            if (viewModel.isBonusForSharingGranted())
                R.string.tiles_share_text
            else
                R.string.tiles_share_free_hints
        )
        // When the bonus is granted, the gift message is hidden; otherwise it is set to
        // tiles_share_text_gift.
        if (viewModel.isBonusForSharingGranted()) {
            binding.tvDialogMessage.visibility = View.GONE
        } else {
            binding.tvDialogMessage.setText(R.string.tiles_share_text_gift)
        }
    }

    /**
     * This list is built lazily, once, on first access, and holds the dialog content, the header
     * and the close button.
     */
    override val transitionAnimateViews: List<View> by lazy {
        mutableListOf<View>().apply {
            add(binding.dialogContent)
            add(binding.imvAnimatedHeader)
            add(binding.btnClose)
        }
    }

    // Mirrors touches on this area onto the share button's pressed state and runs the action on click.
    private fun View.setupToHandleClick(showAppAction: () -> Unit) {
        // Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL change the button's pressed state; other
        // actions leave it as it is.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding.shareBtn.isPressed = true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    binding.shareBtn.isPressed = false
                }
            }
            // Returning false leaves the touch unconsumed, so the click listener below still
            // receives the click.
            false
        }
        // The explicit fragment receiver is needed because inside this extension, plain this is
        // the View being set up.
        this@ShareAppDialogFragment.bindClickSound(this) {
            showAppAction()
        }
    }

    companion object {
        /**
         * These are the dialog's tag and its argument keys for the bonus product and the campaign.
         */
        const val TAG = "ShareAppDialogFragment"
        const val ARG_BONUS_PRODUCT = "product_bonus"
        const val ARG_CAMPAIGN = "campaign"
    }
}
