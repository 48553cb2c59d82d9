/*
 * Relays the confetti-finished signal to view-model subscribers as a read-only stream.
 */
package app.confetti

import app.dialog.plugin.ViewModelPlugin
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class ConfettiShownPlugin : ViewModelPlugin() {

    /**
     * Only current subscribers receive events, and later subscribers miss past emissions.
     */
    private val confettiShown = PublishSubject.create<Unit>()

    fun observeConfettiShown(): Observable<Unit> = confettiShown.hide()

    fun onConfettiShown() {
        confettiShown.onNext(Unit)
    }
}
