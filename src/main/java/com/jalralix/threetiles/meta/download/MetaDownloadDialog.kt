/*
 * Runs a download prompt for extra content. It first shows an error title and message. Tapping
 * download asks the view model to fetch, switches to a loading title, message and progress
 * indicator, shows a "still loading" text after 15 seconds, and arms a close. The close goes
 * through viewModel.closeWithResult(true) once resources are ready and a minimum wait has passed.
 * The view model's dialogClosedEvent then reaches the host callback, which is looked up through
 * the parent, its child fragments and then the activity.
 */
package com.jalralix.threetiles.meta.download

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogMetaDownloadBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.dialog.DialogCreator
import app.dialog.DialogType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import app.sound.bindClickSound
import tile.master.connect.matching.game.R

class MetaDownloadDialog : Hilt_MetaDownloadDialog<MetaDownloadViewModel>(MetaDownloadViewModel::class) {

    interface MetaDownloadCallbacks : BaseDialogFragment.DialogCallback {
        /**
         * Empty default, so hosts only have to implement onResourcesAreReady.
         */
        override fun onDialogDismissed() {}

        fun onResourcesAreReady()
    }

    interface MetaDownloadCallbacksProvider {

        fun metaDownloadDialogCallbacks(): MetaDownloadCallbacks
    }

    companion object {
        const val TAG = "MetaDownloadDialog"
    }

    override val isDialogCancelable: Boolean = true

    override val lottieIcon: LottieAnimationView get() = binding.icon

    override val layoutId: Int = R.layout.dialog_meta_download
    private val binding: DialogMetaDownloadBinding by viewBinding(DialogMetaDownloadBinding::bind)

    override val transitionAnimateViews: List<View> get() = mutableListOf(
        binding.root,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            setupState()

            bindClickSound(btnClose) {
                viewModel.onCloseClicked()
            }
        }

        // Only a true result notifies the host; false or null sends nothing.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { isReady ->
            if (isReady == true) {
                callback?.onResourcesAreReady()
            }
        }
    }

    // Closes the dialog once the resources are ready, but not before delayS seconds have passed
    @Suppress("MagicNumber")
    private fun closeWhenReady(delayS: Long) {
        // Emits a single value after delayS seconds, for example 2 becomes 2000 ms.
        val timerFlow: Flow<Int> = flowOf(1).onEach { delay(delayS * 1000) }
        // zip needs one value from each flow, so the close fires at the later of the two: ready at
        // 0.5 s closes at 2 s, and ready at 5 s closes at 5 s. Because the timer emits only once,
        // the zipped flow ends after one close. Its scope is the view lifecycle, so the wait is
        // cancelled if the view is destroyed first.
        viewModel.resourcesAreReady
            .zip(timerFlow) { _, _ -> }
            .onEach {
                viewModel.closeWithResult(true)
            }
            .flowOn(Dispatchers.Main)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override val callback: MetaDownloadCallbacks? get() {
        // Lookup order is the parent fragment, then the first child of the parent that is at least
        // STARTED and implements the provider, then the activity; it returns null when none match.
        val callback = parentFragment as? MetaDownloadCallbacksProvider
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it is MetaDownloadCallbacksProvider
            } as? MetaDownloadCallbacksProvider
            ?: activity as? MetaDownloadCallbacksProvider
        return callback?.metaDownloadDialogCallbacks()
    }

    private fun setupState() {
        binding.title.setText(R.string.tiles_meta_error_extracontent_title)
        binding.message.setText(R.string.tiles_meta_error_extracontent_subtitle)
        bindClickSound(binding.downloadBtn) {
            viewModel.download()
            TransitionManager.beginDelayedTransition(binding.root)
            binding.title.setText(R.string.tiles_meta_error_extracontent_loading_title)
            binding.message.setText(R.string.tiles_meta_error_extracontent_loading_subtitle)
            // Invisible rather than gone, so the button keeps its layout space.
            binding.downloadBtn.isInvisible = true
            binding.progress.isVisible = true

            // If loading takes long, tell the user it is still in progress
            viewLifecycleOwner.lifecycleScope.launch {
                // This runs in the view lifecycle scope, so it is cancelled if the view is
                // destroyed before the 15 seconds pass.
                delay(15000L)
                TransitionManager.beginDelayedTransition(binding.root)
                binding.title.setText(R.string.tiles_meta_error_extracontent_title)
                binding.message.setText(R.string.tiles_meta_error_extracontent_still_loading_subtitle)
            }

            // Keeps the loading state on screen for at least 2 seconds before closing.
            closeWhenReady(2)
        }
    }

    class MetaDownloadDialogFactory : DialogCreator(DialogType.MetaDownload) {
        /**
         * Each request for DialogType.MetaDownload gets a new dialog instance.
         */
        override fun getInstance(): MetaDownloadDialog = MetaDownloadDialog()
    }
}
