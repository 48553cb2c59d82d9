/*
 * Shows and hides one full-screen loader dialog through the dialog manager, keeping it up for at
 * least a minimum time and closing it after a maximum time. Its state is held in shown,
 * shownAtMillis and minShowMillis. Both delayed actions are posted to one main-thread handler, so
 * clearing that handler on close also drops whatever is still pending. Visibility changes are
 * published through a behavior subject and timeouts through a separate subject.
 */
package com.jalralix.threetiles.dialogs.loader

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.jalralix.threetiles.dialogs.manager.DialogManager
import app.dialog.DialogType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import app.remoteconfig.RemoteConfig
import app.remoteconfig.RemoteConfigKey

@Singleton
class FullscreenLoaderController @Inject constructor(
    private val dialogManager: DialogManager,
    private val remoteConfig: RemoteConfig,
) {

    private val handler = Handler(Looper.getMainLooper())

    private var shown = false
    private var shownAtMillis: Long = 0
    private var minShowMillis: Long = 0

    /**
     * Starts at false and replays its latest value to each new subscriber.
     */
    private val isShownSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(shown)
    private val timeoutSubject: PublishSubject<Unit> = PublishSubject.create()

    fun hide() {
        if (!shown) {
            return
        }

        // Example: with minShowMillis 1000 and hide called 300 ms after show, leftTimeMillis is
        // 700 and the close is deferred 700 ms; at 1200 ms it is negative and the close happens at
        // once.
        val showLatency = SystemClock.elapsedRealtime() - shownAtMillis
        val leftTimeMillis = minShowMillis - showLatency

        if (leftTimeMillis > 0) {

            handler.postDelayed({
                if (shown) {
                    shown = false
                    isShownSubject.onNext(false)
                    dialogManager.close(DialogType.FullscreenLoader)
                    // Removing every callback also cancels the pending max-time runnable, so no
                    // timeout is reported after a normal close.
                    handler.removeCallbacksAndMessages(null)
                }
            }, leftTimeMillis)

        } else if (shown) {
            shown = false
            isShownSubject.onNext(false)
            dialogManager.close(DialogType.FullscreenLoader)
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun isShown(): Boolean {
        return shown
    }

    /**
     * Emits only when the max-time runnable actually runs, which requires that no close cleared
     * the handler first.
     */
    fun observeCanceledByTimeout(): Observable<Unit> {
        return timeoutSubject
    }

    fun observeIsShown(): Observable<Boolean> {
        return isShownSubject
            .distinctUntilChanged()
    }

    /**
     * The defaults read the remote config in seconds and convert them to milliseconds, falling
     * back to 1 s and 10 s when the value is not ready.
     */
    fun show(
        minTime: Long = (remoteConfig.getIntIfReadyOrNull(RemoteConfigKey.LoaderMinTimeSec) ?: 1) * 1000L,
        maxTime: Long = (remoteConfig.getIntIfReadyOrNull(RemoteConfigKey.LoaderMaxTimeSec) ?: 10) * 1000L,
    ) {
        // A second show while visible is ignored, so the first call's min and max times stay in
        // effect.
        if (shown) {
            return
        }

        minShowMillis = minTime
        shown = true
        isShownSubject.onNext(true)
        // Uses the monotonic elapsed-realtime clock, so hide's remaining-time calculation is not
        // affected by wall-clock changes.
        shownAtMillis = SystemClock.elapsedRealtime()

        dialogManager.show(
            dialogCreator = FullscreenLoaderDialogFactory(),
            optionsCreator = {},
        )

        // по истечении максимального времени скрываем лоадер и сообщаем о таймауте
        handler.postDelayed({
            if (shown) {
                shown = false
                isShownSubject.onNext(false)
                dialogManager.close(DialogType.FullscreenLoader)
                handler.removeCallbacksAndMessages(null)
            }

            timeoutSubject.onNext(Unit)
        }, maxTime)
    }

}
