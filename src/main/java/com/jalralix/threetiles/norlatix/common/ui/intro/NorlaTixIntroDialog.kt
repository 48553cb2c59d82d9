/*
 * Shows a cancelable, dimmed intro dialog for a Race or Rush NorlaTix event. The dialog is built
 * through NorlaTixIntroFactory, which packs the source, type and event id into the fragment
 * arguments. Image and title are chosen by type once the view is created. The message is
 * re-rendered from each non-null view model state while the view is at least STARTED. The close
 * button ends with Close and the OK button calls viewModel.start(). When dialogClosedEvent later
 * emits StartEvent, the type, source and id go to a Callback found through the parent fragment, a
 * started sibling, or the activity.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import analytics.events.NorlaTixSource
import app.badge.TimeFormatter
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.sound.bindClickSound
import app.span.highlightTagged
import app.span.spannedPluralsWithArgs
import app.span.spannedWithArgs
import com.jalralix.threetiles.databinding.DialogNorlaTixIntroBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.dialogs.wait.StateFlowLock
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject
import time.week.NorlaTixType
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class NorlaTixIntroDialog :
    Hilt_NorlaTixIntroDialog<NorlaTixIntroViewModel>(NorlaTixIntroViewModel::class) {

    companion object {
        const val ARG_LIVE_OPS_TYPE = "ARG_LIVE_OPS_TYPE"
        const val ARG_LIVE_OPS_ID = "ARG_LIVE_OPS_ID"

        const val TAG: String = "NorlaTixIntroDialog"
    }

    /**
     * Builds the dialog for DialogCreator. The three constructor values become fragment arguments,
     * so they survive fragment recreation.
     */
    class NorlaTixIntroFactory(
        val norlaTixType: NorlaTixType,
        val source: NorlaTixSource,
        val eventId: String,
    ) : DialogCreator(DialogType.NorlaTixIntro) {
        override fun getInstance(): BaseDialogFragment<*> {
            return NorlaTixIntroDialog().apply {
                val args = Bundle()
                // The source is stored under the literal key ARG_SOURCE rather than a companion
                // constant, so any reader must use that same string.
                args.putEnum("ARG_SOURCE", source)
                args.putEnum(ARG_LIVE_OPS_TYPE, norlaTixType)
                args.putString(ARG_LIVE_OPS_ID, eventId)
                arguments = args
            }
        }
    }

    @Inject
    lateinit var timeFormatter: TimeFormatter

    private val binding: DialogNorlaTixIntroBinding by viewBinding(DialogNorlaTixIntroBinding::bind)

    override val showDim: Boolean = true

    override val dimView: View
        get() = binding.backgroundDim

    override val layoutId: Int
        get() = R.layout.dialog_live_ops_intro

    override val isDialogCancelable: Boolean
        get() = true

    /**
     * Lazy because viewLifecycleOwner throws before the view exists. The lock is tied to the view
     * lifecycle and the view model state.
     */
    override val enterAnimationLock: StateFlowLock<NorlaTixIntroViewModel.State?> by lazy {
        StateFlowLock(viewLifecycleOwner, viewModel.state)
    }

    //region Lifecycle

    override val transitionAnimateViews: List<View> get() {
        // A new list is built on each read, holding only the content container, so the dim
        // background is not part of this list.
        return mutableListOf(binding.dialogContent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buttons and setup steps run after super so the binding is attached to the inflated
        // view.
        bindClickSound(binding.closeBtn) { viewModel.closeWithResult(NorlaTixIntroEvent.Close) }
        bindClickSound(binding.okBtn) { viewModel.start() }
        setupImage()
        setupTitle()
        setupState()
        setupResultHandling()
    }

    /**
     * Lookup order: the parent fragment itself, then the first sibling that is both STARTED and a
     * provider, then the activity. If none matches, the result is null and start requests are
     * dropped.
     */
    override val callback: Callback? get() {
        // use parent fragment or a started sibling fragment callback if available,
        // otherwise use activity callback
        return (parentFragment as? CallbacksProvider
            ?: parentFragment?.childFragmentManager?.fragments?.firstOrNull {
                it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                        && (it is CallbacksProvider)
            } as? CallbacksProvider
            ?: activity as? CallbacksProvider)?.norlaTixIntroDialogCallbacks()
    }

    //endregion

    private fun setupResultHandling() {
        // Close events pass through without action here; only StartEvent reaches the callback,
        // using the view model's values rather than the event's type.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { event ->
            if (event is NorlaTixIntroEvent.StartEvent) {
                callback?.startNorlaTixEvent(viewModel.norlaTixType, viewModel.source, viewModel.eventId)
            }
        }
    }

    private fun setupState() {
        // filterNotNull skips the initial null state. flowWithLifecycle pauses collection below
        // STARTED and recollects on return.
        viewModel.state.filterNotNull()
            .onEach { state ->
                binding.message.text = when (viewModel.norlaTixType) {
                    // For example, targetLevelsCount 5 is passed twice: once to pick the plural
                    // form and once as the format argument. The tagged part is then colored pear.
                    NorlaTixType.Race -> spannedPluralsWithArgs(
                        R.plurals.tiles_race_event_popover_android_subtitle,
                        binding.root.context,
                        state.race.targetLevelsCount,
                        state.race.targetLevelsCount,
                    ).highlightTagged(requireContext(), requireContext().getColor(R.color.pear))
                    NorlaTixType.Rush -> {
                        // The Rush duration, formatted by the injected formatter, is the single
                        // format argument.
                        val timerText = timeFormatter.format(state.rush.duration, true)
                        spannedWithArgs(
                            R.string.tiles_rush_event_start_popover_subtitle,
                            binding.root.context,
                            timerText,
                        ).highlightTagged(requireContext(), requireContext().getColor(R.color.pear))
                    }
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupTitle() {
        // The when is exhaustive, so a new NorlaTixType needs branches here, in setupImage and in
        // setupState.
        binding.title.setText(
            when (viewModel.norlaTixType) {
                NorlaTixType.Race -> R.string.tiles_race_event_popover_title
                NorlaTixType.Rush -> R.string.tiles_rush_event_start_popover_title
            }
        )
    }

    private fun setupImage() {
        binding.image.setImageResource(
            when (viewModel.norlaTixType) {
                NorlaTixType.Race -> R.drawable.image_tile_race_intro
                NorlaTixType.Rush -> R.drawable.image_tile_rush_intro
            }
        )
    }

    /**
     * Receives the start request with the type, source and id taken from the dialog arguments.
     */
    interface Callback : BaseDialogFragment.DialogCallback {
        fun startNorlaTixEvent(norlaTixType: NorlaTixType, source: NorlaTixSource, eventId: String)
    }

    /**
     * Implemented by the parent fragment, a sibling fragment, or the activity to supply the
     * Callback.
     */
    interface CallbacksProvider {
        fun norlaTixIntroDialogCallbacks(): Callback
    }
}
