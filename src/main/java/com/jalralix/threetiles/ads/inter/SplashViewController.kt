/*
 * Switches a ViewSwitcher between a splash child and a content child, keeping the splash up for a
 * minimum time. init must run first to find the switcher, otherwise show and hide only log. show
 * records the start time and minimum duration and displays the splash. hide works out the time
 * left and schedules the switch to content on the main thread. The pending switch is held in
 * disposable and cancelled by show, a later hide or onDestroy.
 */
package com.jalralix.threetiles.ads.inter

import android.widget.ViewSwitcher
import androidx.appcompat.app.AppCompatActivity
import com.jalralix.threetiles.ads.ActivityDepended
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger
import tile.master.connect.matching.game.R
import java.util.concurrent.TimeUnit

class SplashViewController : ActivityDepended() {

    private var viewSwitcher: ViewSwitcher? = null
    private var minShowTime = 0L
    private var showStartTime = 0L
    private var disposable : Disposable? = null

    override fun init(activity: AppCompatActivity) {
        super.init(activity)
        viewSwitcher = activity.findViewById(R.id.mainViewSwitcher)
    }

    private fun isInitialized(): Boolean {
        return activity != null && viewSwitcher != null
    }

    fun show(minShowTime: Long = 1000) {
        if (!isInitialized()) {
            Logger.log("Can't show splash view. Splash controller was not initialized.")
            return
        }
        this.minShowTime = minShowTime
        showStartTime = System.currentTimeMillis()
        // Cancelling a pending hide keeps an earlier timer from replacing this new splash with
        // content.
        disposable?.dispose()
        viewSwitcher?.displayedChild = SPLASH_VIEW_INDEX
    }

    fun hide() {
        if (!isInitialized()) {
            Logger.log("Can't hide splash view. Splash controller was not initialized.")
            return
        }
        // With minShowTime 1000, a hide 300 ms after show waits 700 ms, and a hide at 1500 ms
        // switches at once.
        val showDelay = System.currentTimeMillis() - showStartTime
        // Keep the splash on screen for at least minShowTime before switching to the content
        val hideDelay = if (showDelay >= minShowTime) 0L else minShowTime - showDelay
        disposable?.dispose()
        disposable = Observable.just(0)
                .delay(hideDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewSwitcher?.displayedChild = CONTENT_VIEW_INDEX
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending switch from touching the view after the activity is destroyed.
        disposable?.dispose()
    }

    companion object {
        /**
         * These are child positions inside mainViewSwitcher.
         */
        private const val CONTENT_VIEW_INDEX = 0
        private const val SPLASH_VIEW_INDEX = 1
    }
}
