/*
 * Base view model holding three disposable containers and two coroutine scopes that are emptied on
 * clear, stop and pause, and optionally forwarding start, resume, pause and stop to an
 * AppResumptionHandler. BaseFragment calls these hooks from its own lifecycle callbacks.
 */
package com.jalralix.threetiles.core.fragments

import androidx.lifecycle.ViewModel
import com.jalralix.threetiles.deeplink.resumption.AppResumptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModel(
    private val appResumptionHandler: AppResumptionHandler? = null,
) : ViewModel() {

    val onClearedDisposable = CompositeDisposable()
    val onStopDisposable = CompositeDisposable()
    val onPauseDisposable = CompositeDisposable()

    var onStopScope: CoroutineScope = newScope()
        private set
    var onPauseScope: CoroutineScope = newScope()
        private set

    /**
     * Each scope gets its own Job, so cancelling one leaves the other running. Work runs on the
     * main thread, immediately when already there.
     */
    private fun newScope(): CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + Job())

    override fun onCleared() {
        super.onCleared()
        onClearedDisposable.clear()
    }

    open fun onPause() {
        onPauseDisposable.clear()
        appResumptionHandler?.onScreenPause()
        // A cancelled scope cannot launch anything new, so it is replaced. Work launched in
        // onPauseScope therefore lasts until the next pause.
        onPauseScope.cancel()
        onPauseScope = newScope()
    }

    open fun onResume() {
        appResumptionHandler?.onScreenResume()
    }

    open fun onStart() {
        appResumptionHandler?.onScreenStart()
    }

    open fun onStop() {
        onStopDisposable.clear()
        appResumptionHandler?.onScreenStop()
        // Same pattern as onPause: cancel, then replace, so onStopScope can be used again after
        // the next onStart.
        onStopScope.cancel()
        onStopScope = newScope()
    }

}
