/*
 * Shows a dimmed, headerless dialog while a rewarded video request is in flight. It redraws its
 * title, message, spinner and retry button each time the view model's request-state LiveData
 * emits. The close plugin is added in init, started with the close button in onViewCreated, and
 * told about every state. On dismiss, it reports whether close was clicked, together with the
 * product, to the first provider it finds. After close is clicked, later states are ignored, so
 * the views keep their last content.
 */
package com.jalralix.threetiles.ads.rewards.loading

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.lifecycle.Lifecycle
import androidx.transition.TransitionManager
import app.dialogs.closebutton.addRvClosePlugin
import app.dialogs.closebutton.getRvClosePlugin
import com.jalralix.threetiles.databinding.DialogContentRvLoadingBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.DialogHeaderType
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.remoteconfig.RemoteConfig
import app.ads.rewards.ErrorCode
import app.ads.rewards.RobberyLooseState
import app.ads.rewards.getError
import app.ads.rewards.getMessageResId
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class RvLoadingDialog : Hilt_RvLoadingDialog<RvLoadingViewModel>(RvLoadingViewModel::class) {

    companion object {

        const val TAG = "RvLoadingDialog"

        /**
         * Key under which the factory stores the product and the view model reads it back from
         * saved state.
         */
        const val ARG_PRODUCT = "ARG_PRODUCT"
    }

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * The base close flag stays false; the close button is instead passed to the close plugin in
     * onViewCreated.
     */
    override var showCloseBtn = false
        private set

    /**
     * Last state the observer applied to the views.
     */
    private var shownRvState: RobberyLooseState? = null

    override val dialogHeaderType = DialogHeaderType.NO_HEADER

    override val contentLayoutId = R.layout.dialog_content_rv_loading

    private val contentBinding: DialogContentRvLoadingBinding by viewBinding(DialogContentRvLoadingBinding::bind)

    override val showDim = true

    init {
        // Registered at construction, so getRvClosePlugin can find it in onViewCreated and in the
        // state observer.
        addRvClosePlugin()
    }

    override val message: String
        get() = getString(R.string.tiles_rewarded_loading_subtitle)

    override val title: String
        get() = getString(R.string.tiles_rewarded_loading_title)

    // Looks for a provider in the parent fragment, then in its started children, then in the activity.
    override val callback: Callback?
        get() = (parentFragment as? CallbackProvider
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                // Sibling fragments below STARTED are skipped, so a stopped fragment that
                // implements the provider cannot receive the close report.
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is CallbackProvider
            } as? CallbackProvider
            ?: activity as? CallbackProvider)?.rvLoadingDialogCallbacks()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getRvClosePlugin()?.start(binding.btnClose, remoteConfig)

        observeRvState()

        contentBinding.btnRetry.setOnClickListener {
            viewModel.retry()
        }

        // Keeps the message at least three lines tall, so swapping the loading subtitle for a
        // shorter error text keeps the dialog height steadier.
        binding.tvDialogMessage.minLines = 3
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When no provider is found, callback is null and the close result is not reported
        // anywhere.
        callback?.onDialogClosed(viewModel.isCloseClicked, viewModel.product)
    }

    override fun afterAnimation(showing: Boolean) {
        super.afterAnimation(showing)

        if (showing) {
            // The spinner starts only after the show animation finishes, not while the dialog is
            // still animating in.
            contentBinding.progress.playAnimation()
        }
    }

    private fun observeRvState() {
        viewModel.rvState.observe(viewLifecycleOwner) { state ->
            if (!isAdded || viewModel.isCloseClicked) return@observe
            shownRvState = state
            // Animates the text and visibility changes made below in a single transition.
            TransitionManager.beginDelayedTransition(binding.root)

            binding.tvDialogTitle.setText(if (state.code == ErrorCode.Loading) R.string.tiles_rewarded_loading_title else R.string.tiles_rewarded_error_title)
            // Loading shows the loading subtitle; other codes use the error's message resource, or
            // something_went_wrong when either lookup gives null.
            binding.tvDialogMessage.setText(if (state.code == ErrorCode.Loading) R.string.tiles_rewarded_loading_subtitle else state.getError()?.getMessageResId() ?: R.string.something_went_wrong)
            // Error shows retry and hides the spinner; any other code, Loading included, hides
            // retry and keeps the spinner; isInvisible keeps their layout space.
            contentBinding.btnRetry.isInvisible = state.code != ErrorCode.Error
            contentBinding.progress.isInvisible = state.code == ErrorCode.Error

            getRvClosePlugin()?.onRvStateChanged(state)
        }
    }

    interface Callback : BaseDialogFragment.DialogCallback {
        fun onDialogClosed(isCloseBtnClicked: Boolean, product: RewardedProduct?)
    }

    interface CallbackProvider {
        fun rvLoadingDialogCallbacks(): Callback
    }
}
