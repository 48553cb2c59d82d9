package app.confetti

import app.dialog.plugin.ViewModelPlugin
import q30.b0_2
import u40.b_2

class ConfettiShownPlugin : ViewModelPlugin() {

    private val confettiShown = b_2.create<Unit>()

    fun observeConfettiShown(): b0_2<Unit> = confettiShown.hide()

    /**
     * The dialog's ConfettiPlugin calls this when its confetti animation finishes.
     */
    fun onConfettiShown() {
        confettiShown.onNext(Unit)
    }
}
