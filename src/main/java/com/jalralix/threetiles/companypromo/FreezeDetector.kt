/*
 * Signals a suspected video freeze when too long passes without a playback state report while
 * playing. onPlay arms a 5-second timer, and after that states 2 and 3 re-arm it with 4 seconds.
 * State 4 or onPause clears it. If the timer fires, FreezeCheckTask emits on the subject.
 */
package com.jalralix.threetiles.companypromo

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class FreezeDetector @Inject constructor() {

    val onVideoFreezedSignal: PublishSubject<Unit> = PublishSubject.create()
    val isFreezeDetected: Observable<Unit> = onVideoFreezedSignal

    private var isPlaying = false

    private val mainHandler = Handler(Looper.getMainLooper())

    fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            2, 3 -> {
                // Restart the freeze timer only once playback has been started
                if (isPlaying) {
                    // Passing null removes every callback this handler posted, so at most one
                    // timer is pending at a time.
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed(FreezeCheckTask(this), 4000)
                }
            }
            4 -> {
                mainHandler.removeCallbacksAndMessages(null)
            }
        }
    }

    fun onPlay() {
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(FreezeCheckTask(this), 5000)
        isPlaying = true
    }

    fun onPause() {
        mainHandler.removeCallbacksAndMessages(null)
        isPlaying = false
    }
}
