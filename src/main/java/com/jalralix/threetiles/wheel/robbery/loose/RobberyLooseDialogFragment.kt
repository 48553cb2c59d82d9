/*
 * Shows the busted-robbery dialog, which offers the view model's product boosters in exchange for
 * a rewarded video. The fragment observes the view model's video state to switch between the
 * offer, loading and error layouts. It forwards save, retry, close and back presses to the view
 * model. It then passes the view model's close event to the host's Callbacks, either as a plain
 * close or as a watched reward.
 */
package com.jalralix.threetiles.wheel.robbery.loose

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogRobberyLooseBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.ads.rewards.ErrorCode
import app.ads.rewards.RobberyLooseState
import app.ads.rewards.getError
import app.ads.rewards.getMessageResId
import app.sound.SoundEffect
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class RobberyLooseDialogFragment :
    Hilt_RobberyLooseDialogFragment<RobberyLooseViewModel>(RobberyLooseViewModel::class) {

    override val layoutId: Int
        get() = R.layout.dialog_robbery_loose

    override val showDim: Boolean = true
    override val isDialogCancelable: Boolean = true

    /**
     * The binding is valid only while the fragment's view exists, so it must not be read before
     * onViewCreated or after the view is destroyed.
     */
    private val binding: DialogRobberyLooseBinding by viewBinding(DialogRobberyLooseBinding::bind)

    /**
     * The callback is looked up again on every access and can be null when no CallbackProvider is
     * found; the ?. calls below are then skipped.
     */
    override val callback: Callbacks?
        get() = findCallback<CallbackProvider>()?.robberyLooseCallbacks()

    override val dimView: View
        get() = binding.dim

    override val transitionAnimateViews: List<View>
        get() = mutableListOf(
            binding.root
        )

    override val lottieIcon: LottieAnimationView
        get() = binding.icon

    /**
     * Back goes through the view model, just like the close button, so closing always ends up in
     * dialogClosedEvent instead of dismissing directly.
     */
    override fun onBackPressed() {
        viewModel.onCloseClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The state observer is registered before super.onViewCreated. The !! means a null
        // emission from videoState throws.
        viewModel.videoState.observe(viewLifecycleOwner) {
            updateViewState(it!!)
        }
        super.onViewCreated(view, savedInstanceState)

        setupBoosters()
        bindClickSound(binding.saveBtn) {
            viewModel.onSaveBtnClicked()
        }
        bindClickSound(binding.retryBtn) {
            viewModel.onRetryBtnClicked()
        }
        bindClickSound(binding.closeBtn) {
            viewModel.onCloseClicked()
        }
        // A CloseResult reports a plain close and a RewardedResult reports a watched ad. A null
        // value is ignored.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) {
            when (it) {
                is CloseResult -> {
                    callback?.onDialogClosed()
                }
                is RewardedResult -> {
                    callback?.onRewardWatched()
                }
                null -> Unit
            }
        }
    }

    /**
     * Each booster row is shown only when the product holds a finite amount of that type. All five
     * counts are written either way, including those for hidden rows.
     */
    private fun setupBoosters() {
        val product = viewModel.product
        with(binding) {
            undoGroup.isVisible = product.hasFiniteBooster(BoosterType.UNDO)
            hintGroup.isVisible = product.hasFiniteBooster(BoosterType.HINT)
            shuffleGroup.isVisible = product.hasFiniteBooster(BoosterType.SHUFFLE)
            extraCellGroup.isVisible = product.hasFiniteBooster(BoosterType.EXTRA_CELL)
            reviveGroup.isVisible = product.hasFiniteBooster(BoosterType.REVIVE)
            tvUndoCount.text = product.boosterAmount(BoosterType.UNDO).toString()
            tvHintCount.text = product.boosterAmount(BoosterType.HINT).toString()
            tvShuffleCount.text = product.boosterAmount(BoosterType.SHUFFLE).toString()
            tvCellsCount.text = product.boosterAmount(BoosterType.EXTRA_CELL).toString()
            tvReviveCount.text = product.boosterAmount(BoosterType.REVIVE).toString()
        }
    }

    private fun updateViewState(state: RobberyLooseState) {
        // This skips state updates that arrive while the fragment is not attached.
        if (!isAdded) return

        // This animates the visibility changes below. The cast throws if the fragment's root view
        // is not a ViewGroup.
        TransitionManager.beginDelayedTransition((view) as ViewGroup)
        // For example, with Error the retry button and error texts appear, the save button and ad
        // badge turn invisible but keep their space, and the boosters, title and message are
        // hidden. With Loading only the progress shows, and save and the badge turn invisible.
        val isError = state.code == ErrorCode.Error
        val isLoading = state.code == ErrorCode.Loading
        binding.retryBtn.isVisible = isError
        binding.progress.isVisible = isLoading
        binding.saveBtn.isInvisible = isError || isLoading
        binding.adBadge.isInvisible = isError || isLoading
        binding.boostersContainer.isInvisible = isError
        binding.title.isInvisible = isError
        binding.message.isInvisible = isError
        binding.errorMessage.isVisible = isError
        binding.errorTitle.isVisible = isError
        // The error text comes from the state's error and falls back to something_went_wrong. In
        // non-error states the subtitle is written, even though errorMessage is hidden then.
        binding.errorMessage.setText(
            when (state.code) {
                ErrorCode.Error -> state.getError()?.getMessageResId()
                    ?: R.string.something_went_wrong
                else -> R.string.tiles_offer_popover_boosters_subtitle
            }
        )
    }

    /**
     * The busted sound plays only on the entering animation, not when the dialog leaves.
     */
    override fun beforeAnimation(enter: Boolean) {
        super.beforeAnimation(enter)
        if (enter) {
            soundEffectPlayer.play(SoundEffect.WheelRobberyPopupBusted)
        }
    }

    interface Callbacks : BaseDialogFragment.DialogCallback {
        fun onDialogClosed()

        /**
         * Dismissal is a no-op by default, so implementers supply only onDialogClosed and
         * onRewardWatched.
         */
        override fun onDialogDismissed() {}

        fun onRewardWatched()
    }

    interface CallbackProvider {
        fun robberyLooseCallbacks(): Callbacks
    }

    companion object {
        const val ARG_PRODUCT = "ARG_PRODUCT"
        const val TAG = "RobberyLooseDialogFragment"
    }
}
