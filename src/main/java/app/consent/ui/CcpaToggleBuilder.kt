/*
 * Adds a horizontal row with a toggle and its label when the view model offers a CCPA toggle.
 * Toggle changes are sent to the view model as they happen.
 */
package app.consent.ui

import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.theme.ConsentTheme
import app.ui.accessibility.accessibleTouchTarget
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle
import app.listeners.BoosterClickListener
import tile.master.connect.matching.game.R

fun LinearLayoutCompat.addCCPAToggle(
    theme: ConsentTheme,
    viewModel: ConsentViewModel
) {
    // Without a toggle model, nothing is added, so callers may invoke this unconditionally.
    val ccpaToggle = viewModel.ccpaToggle ?: return

    LinearLayoutCompat(context).apply {
        orientation = LinearLayoutCompat.HORIZONTAL
        gravity = Gravity.CENTER
        val toggle = UCToggle(context).apply {
            styleToggle(theme)
            // Starts from the model's initial value; later changes go only to the view model, not
            // back into ccpaToggle.
            setCurrentState(checked = ccpaToggle.initialValue)
            setListener {
                viewModel.onCCPAToggleChanged(isChecked = it)
            }
        }

        val toggleText = UCTextView(context).apply {
            styleBody(theme)
            text = ccpaToggle.label
            setOnClickListener(BoosterClickListener(toggle, 14))
        }

        addView(toggle)
        // Full width with a large weight lets the label take whatever space remains after the
        // toggle.
        val layoutParams = LinearLayoutCompat.LayoutParams(-1, -2, 100f).apply {
            marginStart = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerToggleTextSpacing)
            marginEnd = 0
        }
        addView(toggleText, layoutParams)

        toggle.accessibleTouchTarget()
        toggleText.accessibleTouchTarget()
    }.also { child ->
        val layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)
        // The row is inset by the inner padding on both sides and gets the same toggle margin
        // above and below.
        layoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
        layoutParams.marginEnd = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
        layoutParams.topMargin = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerToggleVerticalMargin)
        layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerToggleVerticalMargin)
        addView(child, layoutParams)
    }
}
