/*
 * Shows a themed dialog that offers a rewarded video for a level and reflects the ad request state
 * on screen. Factory packs the type, level index, campaign snapshot, product, refill params and
 * campaign event into the fragment arguments, which the view model reads back from its saved
 * state. On view creation the dialog styles its views from viewModel.theme, sends button clicks to
 * the view model, and collects videoStateFlow. Each state it receives switches the layout between
 * offer, loading and error views.
 */
package com.jalralix.threetiles.tle.level_rv

import app.collection.ui.getTleDialogHeaderAsset
import app.collection.ui.setTleDialogBackground
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import app.ads.rewards.getError
import app.ads.rewards.getMessageResId
import app.ixnodor.getAsSnapshot
import app.collection.ui.getTleGamePassDialogTitleColorResId
import app.collection.ui.getTleGamePassDialogButtonBgResId
import app.collection.ui.getTleGamePassDialogButtonTextColorResId
import app.collection.ui.getTleLevelRvCloseBtnIcon
import app.collection.ui.getTleLevelRvDialogTexts
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.sound.setSoundClickListener
import app.util.getColorCompat
import com.jalralix.threetiles.databinding.DialogTleLevelRvBinding
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.setCampaignEvent
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.jalralix.threetiles.tle.data.TleType
import com.airbnb.lottie.LottieAnimationView
import com.talvotix.sdk.model.Campaign
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tile.master.connect.matching.game.R
import app.ads.rewards.ErrorCode
import app.ads.rewards.RobberyLooseState

class TleLevelRvDialog : Hilt_TleLevelRvDialog<TleLevelRvViewModel>(TleLevelRvViewModel::class) {

    companion object {
        const val TAG = "TleLevelRvDialog"
        const val ARG_LEVEL_INDEX = "ARG_LEVEL_INDEX"
    }

    /**
     * Builds a new dialog whose arguments carry everything the view model needs. The "tleType" and
     * ARG_LEVEL_INDEX keys must match the ones read in TleLevelRvViewModel. The single product is
     * wrapped in a one-element list.
     */
    class Factory(
        private val tleType: TleType,
        private val levelIndex: Int,
        private val product: RewardedProduct,
        private val event: CampaignEvent,
        private val campaign: Campaign,
        private val refillParams: RefillParams,
    ) : DialogCreator(DialogType.TleLevelRv) {
        override fun getInstance(): TleLevelRvDialog {
            return TleLevelRvDialog().apply {
                arguments = Bundle().apply {
                    putEnum("tleType", tleType)
                    putInt(ARG_LEVEL_INDEX, levelIndex)
                    putParcelable("ARG_CAMPAIGN", campaign.getAsSnapshot())
                    putParcelableArrayList("ARG_PRODUCTS", arrayListOf(product))
                    putParcelable("ARG_REFILL_PARAMS", refillParams)
                    setCampaignEvent(event)
                }
            }
        }
    }

    private val binding by viewBinding(DialogTleLevelRvBinding::bind)

    override val dimView: View
        get() = binding.dim

    /**
     * Returns a new one-element list on each read, so the only view the base transition animates
     * is the content block.
     */
    override val transitionAnimateViews: List<View> get() = mutableListOf(
        binding.content
    )

    override val layoutId: Int
        get() = R.layout.dialog_tle_level_rv
    override val isPromoDialog: Boolean = true
    override val isDialogCancelable: Boolean = true
    override val lottieIcon: LottieAnimationView
        get() = binding.icon
    override val showDim: Boolean = true

    /**
     * Content is styled before the listeners and the state collection start, so the first state
     * update lands on views that are already themed.
     */
    @Suppress("DuplicatedCode")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupContent()

        binding.watchBtn.setSoundClickListener {
            viewModel.watch()
        }

        binding.retryBtn.setSoundClickListener {
            viewModel.onRetryRvBtnClicked()
        }

        binding.closeBtn.setSoundClickListener {
            viewModel.onCloseClicked()
        }

        // The flow is collected only while the view lifecycle is at least STARTED, and the
        // collection is cancelled when the view is destroyed. A state that arrives while the
        // dialog is in the background is applied once it starts again.
        viewModel.videoStateFlow.onEach {
            updateViewState(it)
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * When the theme gives no title colour, title and errorTitle keep the colour set in the
     * layout. Both buttons share the same text colour and background resources.
     */
    private fun setupContent() {
        val theme = viewModel.theme
        binding.closeBtn.setImageResource(getTleLevelRvCloseBtnIcon(theme))
        binding.dim.setTleDialogBackground(theme)
        getTleGamePassDialogTitleColorResId(theme)?.let { colorRes ->
            binding.title.setTextColor(requireContext().getColorCompat(colorRes))
            binding.errorTitle.setTextColor(requireContext().getColorCompat(colorRes))
        }
        binding.watchBtn.setTextColor(
            requireContext().getColorCompat(getTleGamePassDialogButtonTextColorResId(theme))
        )
        binding.retryBtn.setTextColor(
            requireContext().getColorCompat(getTleGamePassDialogButtonTextColorResId(theme))
        )
        binding.watchBtn.setBackgroundResource(getTleGamePassDialogButtonBgResId(theme))
        binding.retryBtn.setBackgroundResource(getTleGamePassDialogButtonBgResId(theme))
        binding.icon.setAnimation(theme.getTleDialogHeaderAsset())

        // The first value is the title, the second the message and the third the watch button
        // label.
        val (titleTextRes, messageTextRes, buttonTextRes) = getTleLevelRvDialogTexts(
            viewModel.theme
        )
        binding.title.setText(titleTextRes)
        binding.message.setText(messageTextRes)
        binding.watchBtn.setText(buttonTextRes)
    }

    /**
     * The isAdded check drops late emissions after the fragment is detached.
     * beginDelayedTransition animates every visibility change below it as one transition.
     */
    private fun updateViewState(model: RobberyLooseState) {
        if (!isAdded) return
        val root = view as ViewGroup
        TransitionManager.beginDelayedTransition(root)

        val isError = model.code == ErrorCode.Error
        val isLoading = model.code == ErrorCode.Loading
        // Example: when code is Error, retry, errorMessage and errorTitle show, while watch,
        // adBadge, title and message go invisible. When code is Loading, only the progress
        // indicator replaces watch and adBadge. Any other code restores the plain offer.
        // isInvisible keeps the hidden views' space, so the dialog does not change size.
        // errorTitle uses isGone and leaves the layout entirely outside the error state.
        with(binding) {
            retryBtn.isVisible = isError
            progress.isVisible = isLoading
            watchBtn.isInvisible = isError || isLoading
            adBadge.isInvisible = isError || isLoading

            title.isInvisible = isError
            message.isInvisible = isError
            errorMessage.isVisible = isError
            errorTitle.isGone = !isError

            if (isError) {
                // Falls back to the generic string when the state yields no specific error.
                errorMessage.setText(getError(model)?.getMessageResId() ?: R.string.something_went_wrong)
            }
        }
    }
}
