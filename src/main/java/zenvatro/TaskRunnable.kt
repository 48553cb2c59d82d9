/*
 * Holds a small integer selector and two untyped values, and when run dispatches on the selector
 * to one of nine actions. These actions set a view's background, tell a view listener that a
 * header or web view was added to a container, create and start a phase controller, remove a
 * phase, forward privacy-sheet events, complete a creative, or hand a value to an executor. run
 * and onThrows pass this task to TaskHelper, and onRun does the actual work. Each kind needs
 * specific runtime types for first and second.
 */
package zenvatro

import adaptive.render.AdaptiveLog
import adaptive.render.Task2
import adaptive.render.TaskHelper
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.ad.AdController
import app.ad.AdPhase
import app.ad.AdPhaseRemover
import callbacks.ViewListener
import color.util.NullSafe
import color.util.TaskExecutor
import controller.PrivacySheetController
import creative.AdCreative
import header.TaskHeader
import listener.PrivacyListener
import model.AdSlot
import model.BrokenCreativeEvent
import model.PrivacySheetParams
import phase.AdPhaseController
import player.tasks.TaskScreen
import uithread.UiThreadScheduler
import webtask.WebTaskView
import webview.WebViewHolder

/**
 * Runs one of several small tasks, picked by [kind], on its two captured values.
 */
internal class TaskRunnable(private val kind: Int, private val first:Any?,private val second:Any?) : Task2 {
    /**
     * Hands this task to TaskHelper.runTask instead of calling onRun directly.
     */
    override fun run() {
        return TaskHelper.runTask(this)
    }
    /**
     * Errors are passed to TaskHelper.reportError together with this task.
     */
    override fun onThrows(th: Throwable) {
        return TaskHelper.reportError(this, th)
    }

    override fun onRun() {
        val kindCopy = kind
        val firstCopy = first
        val secondCopy = second
        // The caller must pair kind with matching value types. For example, kind 0 needs a
        // WatermarkView and a Drawable or null, and any other pairing throws ClassCastException at
        // the cast.
        when (kindCopy) {
            // A null second value clears the background.
            0 -> (firstCopy as WatermarkView).background = secondCopy as Drawable?
            1 ->{
                val instance:TaskScreen = firstCopy as TaskScreen
                val viewGroup:ViewGroup = secondCopy as ViewGroup
                val instanceId1 = TaskScreen.taskId
                val taskhost:TaskHeader? = instance.header
                val listener: ViewListener? = instance.listener
                // If either the listener or the header is missing, this kind does nothing.
                if (listener != null && taskhost != null) {
                    listener.onViewAddedToContainer(taskhost.view, viewGroup)
                }
            }
            2 ->{
                val instance:AdController = firstCopy as AdController
                val adSlot:AdSlot = secondCopy as AdSlot
                val phase0 = instance.phaseController
                // Creates a controller only when none exists, so running kind 2 twice on the same
                // AdController starts one controller. It is stored and given its listener before
                // start is called.
                if (phase0==null) {
                    val localAdController = AdPhaseController(instance.adConfig, adSlot, instance.listenerConfig)
                    instance.phaseController = localAdController
                    localAdController.setListener(instance.AdListener())
                    localAdController.start()
                }
            }
            3 ->{
                val instance:AdController = firstCopy as AdController
                val phase = secondCopy as AdPhase?
                AdaptiveLog.logDebug(instance.tag, "removeAndDestroyAdPhaseController (%s)", phase)
                // AdPhaseRemover runs only for a non-null phase, but removePhase is called even
                // when phase is null.
                NullSafe.ifNotNull(phase, AdPhaseRemover(instance, 2))
                instance.removePhase(phase)
            }
            4 ->{
                val instance:PrivacySheetController = firstCopy as PrivacySheetController
                val inputParams:PrivacySheetParams = secondCopy as PrivacySheetParams
                val l:PrivacyListener? = instance.listener
                // With no listener the parameters are dropped.
                if (l != null) {
                    l.onOpenZenvaTro(instance, inputParams)
                }
            }
            5 ->{
                val instance:PrivacySheetController = firstCopy as PrivacySheetController
                val breaker:BrokenCreativeEvent = secondCopy as BrokenCreativeEvent
                val l:PrivacyListener? = instance.listener
                // With no listener the broken-creative event is dropped.
                if (l != null) {
                    l.onBrokenCreativeEvent(instance, breaker)
                }
            }
            6 ->{
                val instance:AdPhase = firstCopy as AdPhase
                val state:AdCreative = secondCopy as AdCreative
                val  adSlot:Int = AdCreative.adId
                // The tracker fires and the creative completes only when check accepts the
                // creative and its current state.
                if (instance.check(state, state.state)) {
                    state.tracker.track()
                    state.complete()
                }
            }
            7 -> {
                val executor = firstCopy as TaskExecutor
                val scheduler = UiThreadScheduler.scheduler
                // The second value is passed to the executor unchanged, including null.
                executor.execute(secondCopy)
            }
            else ->{
                val instance:WebTaskView = firstCopy as WebTaskView
                val viewGroup:ViewGroup = secondCopy as ViewGroup
                val instanceId1 = WebTaskView.taskId
                val holder:WebViewHolder? = instance.webViewHolder
                val listener: ViewListener? = instance.listener
                if (listener != null && holder != null) {
                    listener.onViewAddedToContainer(holder.webView, viewGroup)
                }
            }
        }
    }
}
