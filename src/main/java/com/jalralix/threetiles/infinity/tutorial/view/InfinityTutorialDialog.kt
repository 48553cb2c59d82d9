/*
 * Explains a timed booster in a dimmed dialog. The title embeds the formatted duration with
 * highlighting, and the body shows either the extra-cell group or the main booster view.
 * TutorialArgs builds the dialog and writes booster type, duration and theme into its arguments
 * Bundle. The view model reads booster type and duration back under the same key strings.
 * onViewCreated calls super first, then fills the title and booster views, and the OK button
 * closes the dialog through the view model.
 */
package com.jalralix.threetiles.infinity.tutorial.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.badge.TimeFormatter
import app.dialog.DialogCreator
import app.dialog.DialogType
import app.optional.putEnum
import app.sound.bindClickSound
import app.span.highlightTagged
import app.span.highlightText
import app.span.spannedWithArgs
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.databinding.DialogInfinityTutorBinding
import com.jalralix.threetiles.infinity.tutorial.vm.InfinityTutorialViewModel
import com.jalralix.threetiles.theme.Theme
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tile.master.connect.matching.game.R

@AndroidEntryPoint
class InfinityTutorialDialog : Hilt_InfinityTutorialDialog<InfinityTutorialViewModel>(InfinityTutorialViewModel::class) {

    private val binding by viewBinding(DialogInfinityTutorBinding::bind)

    @Inject
    lateinit var timeFormatter: TimeFormatter

    override val dimView: View
        get() = binding.backgroundDim

    /**
     * Builds a new one-element list on each read.
     */
    override val transitionAnimateViews: List<View>
        get() = mutableListOf(binding.dialogContent)

    override val layoutId: Int = R.layout.dialog_infinity_tutor

    override val showDim: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle()
        setupBooster()
        bindClickSound(binding.okBtn) { viewModel.close() }
    }

    private fun setupTitle() {
        // Non-breaking spaces keep the formatted time on one line
        val formattedTime = timeFormatter.format(viewModel.duration, true).replace(' ', '\u00a0')
        val colorInt = requireContext().getColor(R.color.saffron4)
        val context = requireContext()
        // A true flag picks the v2 subtitle and false the v1. The same formattedTime string is
        // both the format argument and the highlightText target, so the non-breaking-space
        // replacement has to happen before both or the text search would not match.
        val titleText = spannedWithArgs(if (viewModel.getInfinityConfig().isOnlyOncePerGameAllowed) {
            R.string.tiles_unlimited_boosters_tutor_popover_v2_subtitle
        } else {
            R.string.tiles_unlimited_boosters_tutor_popover_v1_subtitle
        }, context, formattedTime).highlightTagged(context, colorInt).highlightText(formattedTime, colorInt)
        binding.title.setText(titleText)
    }

    private fun setupBooster() {
        // Extra-cell boosters use the cell group and its timer label; every other type uses
        // mainBooster, with tutorial mode, booster type and background set.
        if (viewModel.boosterType == BoosterType.EXTRA_CELL) {
            binding.cellGroup.isVisible = true
            binding.cellInfinityLabel.updateTimer(viewModel.duration, true, false)
        } else {
            binding.mainBooster.isVisible = true
            binding.mainBooster.showInfinityTutorial(viewModel.duration)
            binding.mainBooster.setBoosterType(viewModel.boosterType)
            binding.mainBooster.setDrawable(
                when (viewModel.boosterType.ordinal) {
                    1 -> R.drawable.bg_yellow_btn
                    2 -> R.drawable.bg_blue_btn
                    else -> R.drawable.bg_green_btn
                }
            )
        }
    }

    class TutorialArgs(
        val theme: Theme,
        val boosterType: BoosterType,
        val duration: Long
    ) : DialogCreator(DialogType.InfinityTutorial) {

        override fun getInstance(): InfinityTutorialDialog =
            InfinityTutorialDialog().apply {
                // These keys must match the strings InfinityTutorialViewModel reads from saved
                // state; the theme uses a literal key with no companion constant.
                arguments = Bundle().apply {
                    putEnum(ARG_BOOSTER_TYPE, this@TutorialArgs.boosterType)
                    putLong(ARG_DURATION, this@TutorialArgs.duration)
                    putEnum("theme", this@TutorialArgs.theme)
                }
            }
    }

    companion object {
        const val ARG_BOOSTER_TYPE = "ARG_BOOSTER_TYPE"
        const val ARG_DURATION = "ARG_DURATION"
        const val TAG = "InfinityTutorialDialog"
    }
}
