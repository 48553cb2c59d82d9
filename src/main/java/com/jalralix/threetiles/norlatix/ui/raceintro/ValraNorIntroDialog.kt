/*
 * Shows a race intro dialog. It displays a level count from the ViewModel's state, plus close and
 * OK buttons. When the ViewModel's close event carries StartValraNor or Confirmed, it asks a
 * callbacks object to start the race with the ViewModel's source and raceId. The callbacks object
 * is looked up again on every access. RaceIntroArgs builds an instance with the source and race id
 * stored in its arguments.
 */
package com.jalralix.threetiles.norlatix.ui.raceintro

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jalralix.threetiles.R
import com.jalralix.threetiles.databinding.DialogValraNorIntroBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.wait.WaitDialogState
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogArgs
import dialog.DialogType
import app.optional.putEnum
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sources.TileRaceSource
import app.span.highlightTagged
import app.span.spannedPluralsWithArgs

@AndroidEntryPoint
class ValraNorIntroDialog : BaseDialogFragment<ValraNorIntroViewModel>(
    ValraNorIntroViewModel::class
) {
    companion object {

        const val TAG = "ValraNorIntroDialog"
        /**
         * Bundle key for the race id; the source is stored under the literal "ARG_SOURCE".
         */
        const val ARG_TILE_RACE_ID = "ARG_TILE_RACE_ID"

    }

    interface Callbacks : BaseDialogFragment.DialogCallbacks {
        fun startValraNor(source: TileRaceSource, raceId: String)
    }

    interface CallbacksProvider {
        fun valraNorIntroDialogCallbacks(): Callbacks
    }

    /**
     * Lookup order: the parent fragment, then the first sibling fragment that is at least STARTED
     * and implements CallbacksProvider, then the activity. If none match, the result is null and
     * the start request is dropped.
     */
    override val callback: Callbacks? get() {
        (parentFragment as? CallbacksProvider)?.let {
            return it.valraNorIntroDialogCallbacks()
        }
        return (parentFragment?.childFragmentManager
            ?.fragments
            ?.firstOrNull { f ->
                f.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                        f is CallbacksProvider
            } as? CallbacksProvider)
            ?.let { it.valraNorIntroDialogCallbacks() }
            ?: (activity as? CallbacksProvider)?.valraNorIntroDialogCallbacks()
    }

    override val layoutId: Int
        get() = R.layout.dialog_tile_race_intro

    private val binding by viewBinding(DialogValraNorIntroBinding::bind)

    override val dimView: View
        get() = binding.backgroundDim

    override val showDim: Boolean = true
    override val isDialogCancelable: Boolean
        get() = true

    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.dialogContent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DialogResult.Close is not forwarded, so closing never calls startValraNor.
        binding.closeBtn.setSoundClickListener { viewModel.closeWithResult(DialogResult.Close) }
        // Any outcome of start reaches the callbacks only through dialogClosedEvent in
        // setupResultHandling.
        binding.okBtn.setSoundClickListener { viewModel.start() }
        setupState()
        setupResultHandling()
    }

    /**
     * Lazy because viewLifecycleOwner exists only after the view has been created.
     */
    override val enterAnimationLock: WaitDialogState<ValraNorIntroViewModel.State> by lazy {
        WaitDialogState(viewLifecycleOwner, viewModel.state)
    }

    private fun setupResultHandling() {
        // Only StartValraNor and Confirmed are forwarded. Closing reports nothing to the callbacks.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) {
            when (it) {
                is DialogResult.StartValraNor, is DialogResult.Confirmed -> callback?.startValraNor(
                    viewModel.source,
                    viewModel.raceId
                )
                else -> Unit
            }
        }
    }

    /**
     * Null states are skipped, and the flow is collected only while the view lifecycle is at least
     * STARTED.
     */
    private fun setupState() {
        viewModel.state
            .filterNotNull()
            .onEach {
                // targetLevelsCount both picks the plural form and fills the text, so 1 gives the
                // singular wording in English and 3 the plural with "3".
                binding.message.text = spannedPluralsWithArgs(
                    R.plurals.valranor_levels_for_reward_title,
                    binding.root.context,
                    it.targetLevelsCount, it.targetLevelsCount
                ).highlightTagged(
                    requireContext(),
                    requireContext().getColor(R.color.highlight)
                )
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Carries the source and race id into a new dialog through its arguments Bundle.
     */
    class RaceIntroArgs(val source: TileRaceSource, val raceId: String) : DialogArgs(DialogType.ValraNorIntro) {

        override fun getInstance(): BaseDialogFragment<*> {
            return ValraNorIntroDialog().apply {
                arguments = Bundle().apply {
                    putEnum("ARG_SOURCE", source)
                    putString(ARG_TILE_RACE_ID, raceId)
                }
            }
        }
    }
}
