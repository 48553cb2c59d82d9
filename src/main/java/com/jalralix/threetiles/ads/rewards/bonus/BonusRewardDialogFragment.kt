/*
 * Shows a dialog that offers a booster bonus for watching a rewarded video, built around the first
 * product the view model holds. When the view is created, the fragment registers an observer on
 * the view model's video state, fills up to three booster slots, and sends OK, retry and close
 * taps to the view model. Each new state passes through updateViewState: loading shows progress,
 * error shows retry and an error message, and both hide the OK button and ad badge.
 */
package com.jalralix.threetiles.ads.rewards.bonus

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.box.view.bonusDialogBoosterIconMedium
import com.jalralix.threetiles.databinding.DialogBonusRewardedVideoBinding
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.ads.rewards.ErrorCode
import app.ads.rewards.ErrorMessages
import app.ads.rewards.RobberyLooseState
import app.ads.rewards.getError
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class BonusRewardDialogFragment : Hilt_BonusRewardDialogFragment<BonusRewardViewModel>(BonusRewardViewModel::class) {

    companion object {
        const val TAG = "BonusRewardDialogFragment"
    }

    private val binding by viewBinding(DialogBonusRewardedVideoBinding::bind)
    /**
     * Resolved on first use, in setupBoosters; products must be non-empty and its first element a
     * RewardedProduct, or first() throws NoSuchElementException and the cast throws
     * ClassCastException.
     */
    private val product by lazy { initProduct() }
    private fun initProduct(): RewardedProduct {
        val product = viewModel.products.first()
        return product as RewardedProduct
    }

    override val layoutId: Int get() = R.layout.dialog_bonus_rewarded_video

    /**
     * Only the root view is handed to the base class as a view to animate.
     */
    override val transitionAnimateViews: List<View> get() {
        return mutableListOf(
            binding.root
        )
    }

    override val lottieIcon: LottieAnimationView get() = binding.icon

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is registered before super.onViewCreated, and every state it receives goes
        // through updateViewState.
        viewModel.videoState.observe(viewLifecycleOwner, ::onStateChanged)
        super.onViewCreated(view, savedInstanceState)
        setupBoosters()
        bindClickSound(binding.okBtn) { onOkClick(it) }
        bindClickSound(binding.retryBtn) { onRetryClick(it) }
        bindClickSound(binding.closeBtn) { onCloseClick(it) }
    }

    private fun onStateChanged(state: RobberyLooseState) {
        updateViewState(state)
    }

    private fun onOkClick(v: View) {
        // Passes the same first product that the lazy product property reads, so the tap matches
        // the boosters shown.
        viewModel.onProductClicked(viewModel.products.first())
    }

    private fun onRetryClick(v: View) {
        viewModel.onRetryRvBtnClicked()
    }

    private fun onCloseClick(v: View) {
        viewModel.onCloseClicked()
    }

    private fun setupBoosters() {

        // Keeps only types with a positive amount, in the map's iteration order; for example {A=2,
        // B=0, C=1} gives [A, C], and the third slot ends up hidden.
        val boosters =
            product.bonus.boosterAmounts.filter { (_, amount) -> amount > 0 }.keys.toList()

        // There are exactly three slots, so a fourth positive booster type is never shown.
        setupBooster(boosters, 0, binding.boosterGroup1, binding.booster1, binding.boosterCounter1)
        setupBooster(boosters, 1, binding.boosterGroup2, binding.booster2, binding.boosterCounter2)
        setupBooster(boosters, 2, binding.boosterGroup3, binding.booster3, binding.boosterCounter3)
    }

    private fun setupBooster(
        list: List<BoosterType>,
        index: Int,
        container: Group,
        boosterImage: ImageView,
        boosterCounter: TextView
    ) {
        // Returns null past the end of the list, so a missing slot is hidden instead of throwing
        // an index error.
        val boosterType = list.getOrNull(index)
        // The amount is read again through boosterAmount, and a null type counts as 0.
        val amount = boosterType?.let(product.bonus::boosterAmount) ?: 0
        // Setting isVisible to false makes the group GONE, so an unused slot takes no layout
        // space.
        container.isVisible = amount > 0
        if (amount > 0 && boosterType != null) {
            boosterCounter.text = amount.toString()
            boosterImage.setImageResource(
                bonusDialogBoosterIconMedium(
                    boosterType
                )
            )
        }
    }

    private fun updateViewState(displayModel: RobberyLooseState) {
        // Skips the update when the fragment is not attached, before any view or binding is
        // touched.
        if (!isAdded)
            return

        // Only a booster group that is currently shown gets hidden
        fun hideBooster(group: Group) {
            if (group.isVisible) {
                // INVISIBLE keeps the slot's space, so the error text appears without the layout
                // jumping; slots that were GONE stay GONE.
                group.isInvisible = true
            }
        }

        // Assumes the fragment's root view is a ViewGroup, or this cast throws.
        val root = view as ViewGroup

        // Animates every visibility change made below in this call.
        TransitionManager.beginDelayedTransition(root)

        val isError = displayModel.code == ErrorCode.Error
        val isLoading = displayModel.code == ErrorCode.Loading

        // Retry and progress are set both ways on each state.
        binding.retryBtn.isVisible = isError

        binding.progress.isVisible = isLoading

        // These views are only ever hidden here; no branch of this method makes them visible
        // again.
        if (isError || isLoading) {
            binding.okBtn.isInvisible = true
            binding.adBadge.isInvisible = true
        }

        if (isError) {
            hideBooster(binding.boosterGroup1)
            hideBooster(binding.boosterGroup2)
            hideBooster(binding.boosterGroup3)

            binding.title.isInvisible = true
            binding.message.isInvisible = true
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorTitle.visibility = View.VISIBLE
            // The text comes from the error mapped by ErrorMessages.getMessageResId, and falls
            // back to something_went_wrong when getError returns null.
            binding.errorMessage.setText(
                when (displayModel.code) {
                    ErrorCode.Error -> {
                        displayModel.getError()?.let(ErrorMessages::getMessageResId) ?: R.string.something_went_wrong
                    }
                    else -> R.string.tiles_offer_popover_boosters_subtitle
                }
            )
        }
    }

}
