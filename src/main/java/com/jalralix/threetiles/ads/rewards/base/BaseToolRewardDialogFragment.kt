/*
 * Base dialog for a rewarded offer of one booster product. The product is the first entry in the
 * view model's products. Its bonus and the view model's theme build the Lottie header and the
 * boosters notice. The start, retry and close buttons forward to view model calls. The view
 * model's videoState then drives the layout: Loading and Error swap the title and message and
 * replace the start button with a progress bar or a retry button. Any other state shows the
 * subclass's title and message.
 */
package com.jalralix.threetiles.ads.rewards.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import app.ads.rewards.ErrorCode
import app.ads.rewards.RobberyLooseState
import app.ads.rewards.getError
import app.ads.rewards.getMessageResId
import app.collection.ui.tleBoosterOfferDialogTitleColorResId
import app.remoteconfig.RemoteConfig
import app.sound.bindClickSound as bindSoundClick
import belnoro.dialogBoosterHeader
import belnoro.setBoosterHeaderColors
import belnoro.setupTleBoostersNotice
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogBaseToolRewardBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import javax.inject.Inject
import kotlin.reflect.KClass
import tile.master.connect.matching.game.R

abstract class BaseToolRewardDialogFragment<VM : BaseOfferViewModel>(
    clazz: KClass<VM>
) : BaseDialogFragment<VM>(clazz) {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    override val layoutId = R.layout.dialog_base_tool_reward
    val binding by viewBinding(DialogBaseToolRewardBinding::bind)

    override val isPromoDialog = true

    /**
     * Resolved on first access. first() throws if the product list is empty, and the cast throws
     * if the first entry is not a RewardedProduct.
     */
    val product by lazy { loadProduct() }

    abstract val title: CharSequence
    abstract val message: CharSequence
    /**
     * Exposes the header animation view to the base dialog through the lottieIcon override.
     */
    override val lottieIcon: LottieAnimationView?
        get() = binding.imvAnimatedHeader

    /**
     * Lazy because the binding can only be read once the view exists.
     */
    override val transitionAnimateViews by lazy { createTransitionViews() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeaderAnimation()
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so no state
        // reaches a destroyed binding.
        viewModel.videoState.observe(viewLifecycleOwner) { handleViewState(it) }
        super.onViewCreated(view, savedInstanceState)
        bindSoundClick(binding.btnStart) {
            handleStartClick(it)
        }
        bindSoundClick(binding.btnRetry) {
            handleRetryClick(it)
        }
        bindSoundClick(binding.btnClose) {
            handleCloseClick(it)
        }

        setupTleBoostersNotice(
            binding.tleBoostersNoticeText,
            binding.tleBoostersNoticeIcon,
            product.bonus.gameMode,
            viewModel.theme,
            remoteConfig
        )

        val titleColorRes = tleBoosterOfferDialogTitleColorResId(viewModel.theme)
        // A null resource leaves the title in the layout's default color.
        titleColorRes?.let { binding.tvTitle.setTextColor(requireContext().getColor(it)) }

    }

    private fun handleViewState(state: RobberyLooseState) {
        updateViewState(state)
    }

    private fun handleStartClick(view: View) {
        viewModel.onProductClicked(product)
    }

    private fun handleRetryClick(view: View) {
        viewModel.onRetryRvBtnClicked()
    }

    private fun handleCloseClick(view: View) {
        viewModel.onCloseClicked()
    }

    private fun loadProduct(): RewardedProduct {
        return viewModel.products.first() as RewardedProduct
    }

    private fun createTransitionViews(): List<View> {
        return mutableListOf(
            binding.content,
            binding.imvAnimatedHeader
        )
    }

    private fun setupHeaderAnimation() {
        val dh = requireContext().dialogBoosterHeader(product.bonus, viewModel.theme)
        binding.imvAnimatedHeader.setAnimation(dh.lottieAsset)
        binding.imvAnimatedHeader.setBoosterHeaderColors(product.bonus, viewModel.theme)
    }

    private fun updateViewState(state: RobberyLooseState) {
        // A state that arrives while the fragment is not attached is dropped, since getString
        // needs a host.
        if (isAdded.not()) {
            return
        }
        // Animates the text and visibility changes below as a single transition. The cast requires
        // the root view to be a ViewGroup.
        TransitionManager.beginDelayedTransition(view as ViewGroup)

        binding.tvTitle.text = when (state.code) {
            ErrorCode.Loading -> getString(R.string.tiles_rewarded_loading_title)
            ErrorCode.Error -> getString(R.string.tiles_rewarded_error_title)
            else -> title
        }
        binding.tvMessage.text = when (state.code) {
            ErrorCode.Loading -> getString(R.string.tiles_rewarded_loading_subtitle)
            ErrorCode.Error -> {
                val error = state.getError()
                // Falls back to the generic message when the state carries no error or the error
                // maps to no message.
                getString(error?.getMessageResId() ?: R.string.something_went_wrong)
            }
            else -> message
        }
        val isRVFailed = state.code == ErrorCode.Error
        val isLoading = state.code == ErrorCode.Loading
        // isInvisible keeps the start button's space in the layout, so the retry button or
        // progress bar takes its place without shifting the content. For example, Error hides
        // start and the ad label, shows retry and removes progress. Loading shows progress and
        // removes retry.
        binding.btnStart.isInvisible = isRVFailed || isLoading
        binding.tvAdLabel.isInvisible = isRVFailed || isLoading
        binding.btnRetry.isVisible = isRVFailed
        binding.progress.isVisible = isLoading
    }

}
