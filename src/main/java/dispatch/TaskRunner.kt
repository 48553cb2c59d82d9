/*
 * Runs one of many deferred actions, chosen by caseIndex, against an untyped target object. Each
 * branch casts target to the type it needs, so a mismatched index and target throw
 * ClassCastException when run. Most branches forward to a single method on the target. A few carry
 * their own logic: a guarded one-shot release, a countdown under a lock and a click-listener scan.
 * Any index outside 0 to 28 falls through to the surface-teardown branch.
 */
package dispatch

import clickevents.ClickableViewHierarchy
import clickevents.ClickableViewObserver
import clickevents.ViewClickListener

import com.google.android.material.textfield.TextInputLayout
import com.ogury.ad.internal.e8_2
import com.ogury.ad.internal.z1_2
import com.usercentrics.sdk.ui.components.UCControllerId

import crashshield.CrashShieldHandler

import io.appmetrica.analytics.impl.e2_2
import io.appmetrica.analytics.impl.u1_2
import io.appmetrica.analytics.impl.y0_2
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager

import java.util.concurrent.TimeoutException

import network.NetworkRequest
import network.RequestFailure

import playback.PlaybackEventCollector
import playback.PlaybackEventRunner

import player.VideoPlayer

import privacy.SensitiveUserDataUtils

import surfaceview.VideoSurfaceView

import tasks.CountdownTask

import textinput.DropdownIconDelegate
import textinput.FieldIconDelegate

import viewtree.ViewHierarchy

class TaskRunner(val target: Any, val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val manager = (target as io.bidmachine.media3.exoplayer.r_2.c).`this$0`
                val receiver = manager.e
                val stateHandler = manager.c
                if (receiver != null) {
                    // The state is pushed only when manager.e is non-null, and the new value is
                    // computed by manager.a from the handler's current state.
                    stateHandler.setStateInBackground(manager.a(stateHandler.get().a))
                }
            }
            1 -> e8_2.a(target as e8_2)
            2 -> z1_2.a(target as z1_2)
            3 -> (target as io.appmetrica.analytics.impl.e).a()
            4 -> e2_2.a(target as e2_2)
            5 -> (target as u1_2).e()
            6 -> u1_2.a(target as Array<Any>)
            7 -> (target as y0_2).o()
            8 -> {
                val collector = target as PlaybackEventCollector
                val eventTime = collector.currentEventTime()
                // The event is sent before handler.release() runs, so the send is not made through
                // an already released handler.
                collector.sendEvent(eventTime, 1028, PlaybackEventRunner(eventTime, 5))
                collector.handler.release()
            }
            9 -> io.oblatec.internal.u0.i_2.c(target as io.oblatec.internal.u0.i_2)
            10 -> {
                val defaultAudioSink = target as DefaultAudioSink
                // The callback fires only at 300000 or more. After j0 is reset to zero, later runs
                // do nothing until j0 reaches that value again.
                if (defaultAudioSink.j0 >= 300000L) {
                    defaultAudioSink.t.onSilenceSkipped()
                    defaultAudioSink.j0 = 0L
                }
            }
            11 -> io.oblatec.internal.h.c.f.a(target as io.oblatec.internal.h.c.f)
            12 -> io.oblatec.internal.h.c.h.a(target as io.oblatec.internal.h.b_2)
            13 -> (target as com.google.android.exoplayer2.ui.b_2).d(false)
            14 -> (target as com.google.android.exoplayer2.ui.d).j()
            15 -> (target as FieldIconDelegate).notifyClosedByUser(true)
            16 -> {
                val delegate = target as DropdownIconDelegate
                // isPopupShowing is read once, so the floating label and wasPopupShowing always
                // agree, even if the popup changes state during this call.
                val popupShowing = delegate.dropdownView.isPopupShowing
                delegate.setLabelFloating(popupShowing)
                delegate.wasPopupShowing = popupShowing
            }
            17 -> (target as TextInputLayout).g.requestLayout()
            18 -> (target as com.google.firebase.installations.a_2).b(false)
            19 -> UCControllerId.b(target as UCControllerId)
            20 -> (target as NetworkRequest).complete(true, RequestFailure(TimeoutException("NetworkRequest timeout reached")))
            21 -> {
                val observer = target as ClickableViewObserver
                // If the class is flagged as crashing, the scan is skipped. Any Throwable that
                // escapes the inner catch, such as an Error, is handed to CrashShieldHandler
                // instead of propagating.
                if (!CrashShieldHandler.isObjectCrashing(ClickableViewObserver::class.java)) {
                    try {
                        try {
                            // Both lookups may yield null, for example when the activity reference
                            // is already cleared, and nothing is attached unless both are
                            // non-null.
                            val rootView = ViewHierarchy.getRootView(observer.activityReference.get())
                            val activity = observer.activityReference.get()
                            if (rootView != null && activity != null) {
                                for (view in ClickableViewHierarchy.getAllClickableViews(rootView)) {
                                    if (SensitiveUserDataUtils.isSensitiveUserData(view)) {
                                        continue
                                    }
                                    val text = ClickableViewHierarchy.getTextOfViewRecursively(view)
                                    // Only text of 1 to 300 characters qualifies. Empty text or
                                    // 301 characters is skipped, and views flagged as sensitive
                                    // never reach this check.
                                    if (text.length > 0 && text.length <= 300) {
                                        ViewClickListener.attachListener(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Errors while scanning the views are ignored
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, ClickableViewObserver::class.java)
                    }
                }
            }
            22 -> {
                val task = target as CountdownTask
                // The check, the decrement and the outcome all happen under task.lock, so
                // concurrent runs cannot both see the same remaining value.
                synchronized(task.lock) {
                    if (!task.finished) {
                        // A count of 1 drops to 0 and completes the task. If the count is already
                        // 0 while the task is unfinished, it drops to -1 and the task fails.
                        val remaining = --task.remaining
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                task.fail(IllegalStateException())
                            } else {
                                task.complete()
                            }
                        }
                    }
                }
            }
            23 -> {
                val dVar = target as DefaultDrmSessionManager.d
                // Setting e after the release and removal makes any repeat run a no-op, so the
                // release happens at most once.
                if (!dVar.e) {
                    dVar.c?.release(dVar.b)
                    dVar.`this$0`.n.remove(dVar)
                    dVar.e = true
                }
            }
            24 -> (target as DefaultDrmSession).release(null)
            25 -> (target as io.bidmachine.media3.ui.b_2).d(false)
            26 -> (target as io.bidmachine.media3.ui.c).i()
            27 -> (target as io.bidmachine.media3.ui.d).invalidate()
            28 -> (target as VideoPlayer.Listener).onPrepared()
            else -> {
                // Listeners are told about the destroyed surface before it is released. Nulling
                // both fields afterward means a second run notifies no one and releases nothing.
                val surfaceView = target as VideoSurfaceView
                val androidSurface = surfaceView.androidSurface
                if (androidSurface != null) {
                    surfaceView.frameMetadataListeners.forEach { outputSurface -> outputSurface.onVideoSurfaceDestroyed(androidSurface) }
                }
                surfaceView.surfaceTexture?.release()
                androidSurface?.release()

                surfaceView.surfaceTexture = null
                surfaceView.androidSurface = null
            }
        }
    }
}
