/*
 * Wraps a button as a no-argument function that reports the button's type to the view model when
 * called.
 */
package app.consent.ui

import app.consent.ui.ConsentViewModel

class ButtonClickAction(
    private val viewModel: ConsentViewModel,
    private val button: ButtonSettings
) : () -> Unit {
    override fun invoke() {
        viewModel.onButtonClick(button.type)
    }
}
