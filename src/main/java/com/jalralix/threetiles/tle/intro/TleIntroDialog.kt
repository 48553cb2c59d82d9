/*
 * Shows the intro dialog for one Tle type and reports the player's choice to a host-supplied
 * callback. Texts, colours and the header animation come from the view model's type and theme. Two
 * flows on the view model's Tle status drive the rest: one keeps the remaining-time label current,
 * the other reveals the close button once after a configured delay. A closed event carrying
 * OpenTle is forwarded as an approval, through a Callback found on the parent fragment, a started
 * sibling fragment or the activity.
 */
package com.jalralix.threetiles.tle.intro

import app.collection.ui.getTleDialogHeaderAsset
import app.collection.ui.getTleDialogTitleColorId
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.badge.TimeFormatter
import app.chest.LongTleInfo
import app.chest.getTheme
import app.collection.ui.getTleIntroButton
import app.collection.ui.getTleIntroDialogSubtitleColorId
import app.collection.ui.getTleIntroSubtitle
import app.collection.ui.getTleIntroTitle
import app.lottie.playRepeat
import app.optional.dpToPx
import app.sound.bindClickSound
import analytics.events.TleCategoryKey
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.databinding.DialogTleIntroBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.data.TleType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class TleIntroDialog :
    Hilt_TleIntroDialog<TleIntroViewModel>(TleIntroViewModel::class) {

    companion object {
        const val TAG = "TleIntroDialog"

        const val ARG_TLE_SOURCE = "tle source"
        const val ARG_IS_CLOSEABLE = "ARG_IS_CLOSEABLE"
    }

    /**
     * Frame passed to playRepeat for the looping header; nothing here changes it from 0.
     */
    private var headerAnimationCycleStartFrame = 0

    @Inject
    lateinit var timeFormatter: TimeFormatter

    override val layoutId: Int = R.layout.dialog_tle_intro
    private val binding by viewBinding(DialogTleIntroBinding::bind)
    /**
     * With no arguments the dialog is cancelable. If arguments exist but lack the key,
     * Bundle.getBoolean returns false.
     */
    override val isDialogCancelable: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getBoolean(ARG_IS_CLOSEABLE) ?: true
    }
    override val showDim = true
    override val dimView: View
        get() = binding.backgroundDim
    override val lottieIcon: LottieAnimationView
        get() = binding.icon
    /**
     * Only the content container takes part in the enter and exit transition.
     */
    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.dialogContent)
    /**
     * Resolved again on every read, so a host that appears or changes later is still found.
     */
    override val callback: Callback?
        get() {
            var callbackObject = parentFragment as? CallbacksProvider
            if (callbackObject == null) {
                callbackObject =
                    parentFragment?.childFragmentManager?.fragments
                        ?.firstOrNull {
                            // A sibling must be at least STARTED, which skips fragments that are
                            // stopped or being torn down.
                            it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
                                    it is CallbacksProvider
                        } as? CallbacksProvider
            }
            if (callbackObject == null) {
                callbackObject = activity as? CallbacksProvider

            }
            // Null when no provider is found, and the approval is then dropped.
            return callbackObject?.tleIntroDialogCallbacks()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These subscriptions are set up before the texts are bound, while the view is already
        // created.
        setupTime()
        setupResultHandling()
        setupCloseButton()

        // Themes without a title colour keep the colour from the layout.
        getTleDialogTitleColorId(viewModel.theme)?.let {
            binding.title.setTextColor(requireContext().getColor(it))
        }

        binding.title.setText(viewModel.tleType.getTleIntroTitle())
        binding.message.setText(viewModel.tleType.getTleIntroSubtitle())
        binding.okBtn.setText(viewModel.tleType.getTleIntroButton())

        setupHeaderAnimation()
        bindClickSound(binding.okBtn) {
            viewModel.onOkClicked()
        }

        viewModel.tleType.getTleIntroDialogSubtitleColorId()?.let {
            binding.message.setTextColor(requireContext().getColor(it))
        }

        // Only this type moves the content lower (bias 0.65) and adds a 16dp gap above the OK
        // button.
        if (viewModel.tleType == TleType.AdventEarthDay) {
            (binding.contentTop.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                verticalBias = 0.65f
            }
            (binding.okBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = 16.dpToPx(requireContext())
            }
        }
    }

    private fun setupCloseButton() {
        bindClickSound(binding.closeBtn) {
            viewModel.onCloseClicked()
        }
        // Runs only once, since first() ends the flow after the first non-null status.
        viewLifecycleOwner.lifecycleScope.launch {
            val tleInfo = viewModel.tleStatus
                .filterNotNull()
                .first()
                .tleInfo(viewModel.tleType)
            // Only Full and Advent categories backed by LongTleInfo supply a delay. Any other case
            // gives null, and the button is never revealed here.
            val closeBtnDelay = when (tleInfo?.type?.category) {
                TleCategory.Full, TleCategory.Advent ->
                    (tleInfo as? LongTleInfo)?.config?.introCloseBtnDelay
                else -> null
            }
            // The close button is shown only for delays of up to one minute
            if (closeBtnDelay != null && closeBtnDelay in 0L..60_000L) {
                // For example, 5000 waits five seconds before showing; 0 shows at once; -1 or
                // 90000 leaves the button untouched.
                if (closeBtnDelay > 0L) {
                    delay(closeBtnDelay)
                }
                binding.closeBtn.isVisible = true
            }
        }
    }

    private fun setupHeaderAnimation() {
        binding.icon.setAnimation(
            viewModel.tleType.getTheme().getTleDialogHeaderAsset()
        )
        binding.icon.playRepeat(headerAnimationCycleStartFrame)
    }

    private fun setupResultHandling() {
        // Results other than OpenTle, including null, produce no callback here.
        viewModel.dialogClosedEvent.observe(viewLifecycleOwner) { result: TleIntroResult? ->
            if (result is OpenTle) {
                callback?.onTleApproved(
                    source = result.source,
                    tleType = viewModel.tleType
                )
            }
        }
    }

    /**
     * The label is recomputed only when the status emits, not on a timer. For example, an endTime
     * ten minutes ahead formats 600000 ms.
     */
    private fun setupTime() {
        viewModel.tleStatus
            .filterNotNull()
            .onEach {
                val remainingTime = it.tleInfo(viewModel.tleType)?.endTime?.let { endTime ->
                    timeFormatter.format(
                        endTime - System.currentTimeMillis()
                    )
                }
                if (remainingTime != null) {
                    binding.time.text = resources.getString(
                        R.string.tiles_halloween_tle_tutorial_end_time_title,
                        remainingTime
                    )
                } else {
                    // Clears the label when the type has no info or no end time.
                    binding.time.text = null
                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Implementers must handle approval; dismissal defaults to doing nothing.
     */
    interface Callback : BaseDialogFragment.DialogCallback {
        fun onTleApproved(source: TleCategoryKey, tleType: TleType)

        override fun onDialogDismissed() {}
    }

    /**
     * Implemented by the parent fragment, a sibling fragment or the activity, in the order the
     * callback getter tries them.
     */
    interface CallbacksProvider {
        fun tleIntroDialogCallbacks(): Callback
    }
}
