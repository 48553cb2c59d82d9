/*
 * Shows the level-victory dialog: a lottie header, confetti once the enter animation ends, a score
 * and time panel, a subtitle with the level name highlighted, and a promo banner. onViewCreated
 * wires the button and banner clicks and observes the view model's levelStats, level and
 * promoBannerData streams, rendering each as it arrives. The centre button closes the dialog and
 * then notifies a callback looked up first on the parent fragment, then on the activity.
 */
package com.jalralix.threetiles.game.win

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.jalralix.threetiles.databinding.DialogWinExtraContentViewBinding
import com.jalralix.threetiles.dialogs.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import tile.master.connect.matching.game.R
import tiles.core.game.dialogs.DialogType
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import ui.common.extensions.view.formattedTime
import ui.common.extensions.view.safeClicks
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

@AndroidEntryPoint
class GameWinDialog : BaseWinDialog<GameWinViewModel>(
    viewModelClazz = GameWinViewModel::class
) {

    companion object {
        const val TAG = "GameWinDialog"
        /**
         * Argument key that GameWinViewModel reads from its SavedStateHandle; without it the view
         * model throws when it is created.
         */
        const val ARG_LEVEL_ID = "arg_level_id"
    }

    override val dialogType: DialogType = DialogType.SMALL_LOTTIE_HEADER
    override val headerAnimationName: String = "lottie/dialog_win_header_animation.json"
    override val primaryBtnTextResId = R.string.victory_screen_next_3tiles
    override val contentLayoutId = R.layout.dialog_win_extra_content_view

    private val extraBinding by viewBinding(DialogWinExtraContentViewBinding::bind)

    override val title: CharSequence
        get() = getString(R.string.victory_screen_3tiles)

    override val message: String
        get() = getString(R.string.victory_screen_subtitle_3tiles)

    /**
     * The close button is hidden; btnCenterGreen is the exit wired here, and it also notifies the
     * host.
     */
    override var showCloseBtn = false

    override fun afterAnimation(enter: Boolean) {
        super.afterAnimation(enter)
        // Confetti plays only when the enter animation finishes, not after the exit animation.
        if (enter) {
            showConfetti()
        }
    }

    override fun setupMessage() {
        // Only visibility is set here; the level observer later fills in the text with the
        // highlighted level name.
        binding.tvDialogMessage.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            safeClicks(btnCenterGreen) {
                // The dialog is closed before the host is told; if neither parent nor activity
                // implements WinDialogHost, the notification is skipped.
                closeDialog()
                getCallback()?.onDialogClosed()
            }

            viewModel.levelStats.observe(viewLifecycleOwner) { levelStats ->
                extraBinding.run {
                    tvScore.text = levelStats.run {
                        // Groups digits in threes with a space, e.g. 1234567 points shows as "1
                        // 234 567"; the other symbols come from the default locale.
                        DecimalFormat().apply {
                            val symbols = DecimalFormatSymbols().apply {
                                groupingSeparator = ' '
                            }
                            decimalFormatSymbols = symbols
                            groupingSize = 3
                        }.format(points)
                    }
                    tvTime.text = levelStats.time.formattedTime
                }
            }

            viewModel.level.observe(viewLifecycleOwner) { level ->
                val levelName = getString(R.string.level_action_phase_3tiles, level.index + 1)
                val text = getString(R.string.victory_screen_subtitle_3tiles, levelName)
                // Highlight the level name inside the subtitle
                val start = text.indexOf(levelName)
                val end = start + levelName.length
                val spannableString = SpannableString(text).apply {
                    // Opaque white colour; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                    // uncoloured.
                    setSpan(
                        ForegroundColorSpan(0xFFFFFFFF.toInt()),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.tvDialogMessage.text = spannableString
            }

            // Clicks only forward to the view model, which acts once a product has been posted.
            safeClicks(binding.promoBannerView) {
                viewModel.onPromoBannerClicked()
            }
            // The banner stays in its layout state until a product is emitted; each one-shot event
            // sets it up and reveals it.
            viewModel.promoBannerData.observe(viewLifecycleOwner) { product ->
                binding.promoBannerView.setupProduct(product)
                binding.promoBannerView.visibility = View.VISIBLE
            }
        }
    }

    // The parent fragment takes precedence over the hosting activity
    override fun getCallback(): WinDialogCallbacks? =
        (parentFragment as? WinDialogHost ?: activity as? WinDialogHost)?.winDialogCallbacks()

    /**
     * Implemented by a parent fragment or activity that wants the dialog's close event.
     */
    interface WinDialogHost {
        fun winDialogCallbacks(): WinDialogCallbacks
    }

    /**
     * Adds the close notification to the base dialog callbacks.
     */
    interface WinDialogCallbacks : BaseDialogFragment.Callbacks {
        fun onDialogClosed()
    }
}
