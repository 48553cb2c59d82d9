/*
 * Builds the first-layer button rows, one horizontal row per inner list of the view model's
 * buttons, with each button reporting clicks through ButtonClickAction. A row's vertical margins
 * depend on its position and on whether a CCPA toggle sits above or a powered-by label below.
 */
package app.consent.ui

import androidx.appcompat.widget.LinearLayoutCompat
import com.usercentrics.sdk.ui.components.UCButton
import app.optional.dpToPx
import tile.master.connect.matching.game.R

fun LinearLayoutCompat.addButtons(viewModel: ConsentViewModel) {
    val padding = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
    val marginBetweenButtons = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerButtonsSpacing)

    viewModel.buttons.forEachIndexed { rowIndex, buttonGroup ->
        val isFirstRow = rowIndex == 0
        val isLastRow = rowIndex == viewModel.buttons.lastIndex

        val groupLayout = LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.HORIZONTAL

            buttonGroup.forEachIndexed { buttonIndex, button ->
                UCButton(context).apply {
                    setup(button, ButtonClickAction(viewModel, button))
                    minimumHeight = 50.dpToPx(context)
                }.also { ucButton ->
                    val layoutParams = LinearLayoutCompat.LayoutParams(0, -1, 1f)
                    // Width 0 with weight 1 splits the row evenly, so three buttons get a third
                    // each. Only buttons after the first get a start margin, so the row edges have
                    // no gap.
                    layoutParams.marginStart = if (buttonIndex == 0) 0 else marginBetweenButtons
                    layoutParams.marginEnd = 0
                    addView(ucButton, layoutParams)
                }
            }
        }.also { layout ->
            val layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)
            val hasToggleAbove = viewModel.ccpaToggle != null

            // The first row sits flush under a toggle, or one padding below the top without one.
            // Later rows are separated by the button spacing.
            val topOffset = when {
                isFirstRow && hasToggleAbove -> 0
                isFirstRow -> padding
                else -> marginBetweenButtons
            }

            val hasPoweredByBelow = viewModel.poweredByLabel != null
            // Only the last row gets a bottom margin: the powered-by margin when that label
            // follows, otherwise padding.
            val bottomOffset = when {
                isLastRow && hasPoweredByBelow -> resources.getDimensionPixelOffset(R.dimen.ucFirstLayerPoweredByVerticalMargin)
                isLastRow -> padding
                else -> 0
            }

            layoutParams.marginStart = padding
            layoutParams.marginEnd = padding
            layoutParams.topMargin = topOffset
            layoutParams.bottomMargin = bottomOffset
            addView(layout, layoutParams)
        }
    }
}
