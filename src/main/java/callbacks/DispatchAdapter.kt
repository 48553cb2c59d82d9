/*
 * Lets one class stand in for many single-method callback interfaces: each instance pairs a target
 * object with an integer kind, and every override casts target to the type its branch needs and
 * forwards the call to it. The Task callbacks (then, onComplete, onSuccess) handle Crashlytics
 * report results, chain Runnables and continuations, and parse FCM registration bundles. Both
 * fields are fixed at construction and no other state is kept. If kind and target do not match,
 * the casts throw ClassCastException, and several overrides ignore kind entirely.
 */
package callbacks

import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.source.m_2
import com.google.android.exoplayer2.w_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.B1
import com.talvotix.sdk.utils.SafeSingleEmitter

import cw.u_2

import io.bidmachine.media3.exoplayer.source.p
import io.bidmachine.nativead.view.VideoPlayerActivity

import java.io.File
import java.io.IOException
import java.util.concurrent.ScheduledFuture

import comparators.l

import l20.m0_2
import l20.o0_2

import callbacks.g_2
import callbacks.i_2

import installation.j0_2

import qi.b0_2
import qi.d0_2

import vd.y_2

import authtoken.TokenClient
import app.prinovio.TokenResultCallback
import app.prinovio.ExpiredTokenPredicate
import app.prinovio.RetryCountPredicate

import parsing.StateParserFunction

import strings.InterpolationUtils

import app.gamestate.LambdaDispatch

/**
 * Implements many single-method callbacks at once; [kind] selects which behaviour runs
 * and [target] is the object that behaviour works on.
 */
class DispatchAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    rd.a_2.a_3<Any?>, Continuation<Any?, Any?>, EventListener.Factory, io.oblatec.internal.i.a_2.d, s20.q_2<Any?>,
    OnCompleteListener<Any?>, rz.b_2<Any?>, m_2.a_2, p.a_2,
    mf.q_2.a_2<Any?>, DTBMRAIDCloseButtonListener, OnSuccessListener<Any?>, o0_2<Any?> {

    /**
     * Kinds 3, 7 and 8 have their own branches; every other kind falls through to the
     * registration-bundle parsing at the end.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        3 -> {
            val sent: Boolean
            if (task.isSuccessful) {
                // The successful result provides both the session id for the log line and the
                // report file to remove.
                val result = task.result as ph.w_2
                mh.e.getLogger()
                    .d("Crashlytics report successfully enqueued to DataTransport: " + result.sessionId)
                val reportFile: File = result.reportFile
                if (reportFile.delete()) {
                    mh.e.getLogger().d("Deleted report file: " + reportFile.path)
                } else {
                    mh.e.getLogger().w("Crashlytics could not delete report file: " + reportFile.path)
                }
                sent = true
            } else {
                mh.e.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.exception)
                sent = false
            }
            // True exactly when the task succeeded, whatever happened to the file.
            sent
        }
        // The Runnable runs whatever the task's outcome, and an already-completed null task is
        // returned so the chain can continue.
        7 -> {
            (target as Runnable).run()
            Tasks.forResult(null)
        }
        // Success goes to the continuation, a failure becomes a failed task with the same
        // exception, and anything else becomes a canceled task, so the returned task mirrors the
        // upstream outcome.
        8 -> {
            val continuation = target as SuccessContinuation<Any?, Any?>
            if (task.isSuccessful) {
                continuation.then(task.result)
            } else if (task.exception != null) {
                Tasks.forException(task.exception!!)
            } else {
                Tasks.forCanceled<Any?>()
            }
        }
        else -> {
            // getResult with IOException rethrows an IOException failure as is, while other
            // failures arrive wrapped in RuntimeExecutionException.
            val txnResp: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
            if (txnResp == null) {
                throw IOException("SERVICE_NOT_AVAILABLE")
            } else {
                // Keys are checked in order: registration_id, then unregistered, then error. For
                // example, error "RST" gives INSTANCE_ID_RESET, error "FOO" gives
                // IOException("FOO"), and a bundle with none of the three keys gives
                // SERVICE_NOT_AVAILABLE.
                var registrationId = txnResp.getString("registration_id")
                if (registrationId == null) {
                    registrationId = txnResp.getString("unregistered")
                    if (registrationId == null) {
                        val err = txnResp.getString("error")
                        if ("RST" == err) {
                            throw IOException("INSTANCE_ID_RESET")
                        } else if (err != null) {
                            throw IOException(err)
                        } else {
                            // The new Throwable records the current stack in the warning log
                            // without throwing.
                            Log.w("FirebaseMessaging", "Unexpected response: ".plus(txnResp), Throwable())
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    } else {
                        registrationId
                    }
                } else {
                    registrationId
                }
            }
        }
    }

    /**
     * Returns null except for kind 1, which returns whatever cleanUp returns.
     */
    override fun execute(): Any? = when (kind) {
        0 -> {
            (target as g_2).i.resetClientMetrics()
            null
        }
        1 -> (target as qd.d).cleanUp()
        else -> {
            val initializer = target as i_2
            // Each context that initializer.b loads is passed to initializer.c.schedule with the
            // argument 1; an empty list schedules nothing.
            for (context in initializer.b.loadActiveContexts()) {
                initializer.c.schedule(context, 1)
            }
            null
        }
    }

    /**
     * Every kind delivers target to one callback on the listener, which must be a w_2.c; any kind
     * outside 17–23 goes to onVideoSizeChanged.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            17 -> {
                val metadata = target as r_2
                (listener as w_2.c).onMediaMetadataChanged(metadata)
            }
            18 -> {
                val attributes = target as com.google.android.exoplayer2.audio.a_2
                (listener as w_2.c).onAudioAttributesChanged(attributes)
            }
            19 -> {
                val parameters = target as l
                (listener as w_2.c).onTrackSelectionParametersChanged(parameters)
            }
            20 -> {
                val cues = target as ye.d
                (listener as w_2.c).onCues(cues)
            }
            21 -> {
                // Unlike the other kinds, this one passes field Q of the target's enclosing
                // instance rather than the target itself.
                val componentListener = target as com.google.android.exoplayer2.k.b_2
                (listener as w_2.c).onMediaMetadataChanged(componentListener.`this$0`.Q)
            }
            22 -> {
                val metadata = target as Metadata
                (listener as w_2.c).onMetadata(metadata)
            }
            23 -> {
                val deviceInfo = target as com.google.android.exoplayer2.i_2
                (listener as w_2.c).onDeviceInfoChanged(deviceInfo)
            }
            else -> {
                val videoSize = target as nf.p
                (listener as w_2.c).onVideoSizeChanged(videoSize)
            }
        }
    }

    /**
     * Ignores kind: the time in microseconds is mapped to the sample number the target reports for
     * it.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long = when (kind) {
        else -> (target as io.oblatec.internal.i.p).getSampleNumber(timeUs)
    }

    /**
     * Kinds 10, 11 and 12 act without looking at the task's outcome; only the default branch reads
     * it.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            10 -> b0_2.a(target as Intent)
            11 -> (target as d0_2.a_2).b.trySetResult(null)
            12 -> (target as ScheduledFuture<*>).cancel(false)
            else -> {
                val deferred = target as f60.w_2<Any?>

                // The exception is checked first, so a failed task always completes the deferred
                // exceptionally; a task with no exception is either canceled or carries its
                // result.
                val err = task.exception

                if (err == null) {
                    val canceled = task.isCanceled

                    if (canceled) {
                        deferred.cancel()
                    } else {
                        deferred.complete(task.result)
                    }
                } else {
                    deferred.completeExceptionally(err)
                }
            }
        }
    }

    /**
     * Ignores kind and always builds the log message from the target activity's field b.
     */
    override fun get(): Any? = when (kind) {
        else -> InterpolationUtils.concat((target as VideoPlayerActivity).b, "VideoPlayerActivity started, position: ")
    }

    /**
     * Ignores both kind and playerId; this overload and the next one differ only in parameter type
     * and the wrapper they build around target.
     */
    override fun createProgressiveMediaExtractor(playerId: iv.b0_2): p = when (kind) {
        else -> tv.a_2(target as u_2)
    }

    override fun createProgressiveMediaExtractor(playerId: y_2): m_2 = when (kind) {
        else -> te.a_2(target as zd.o_2)
    }

    /**
     * Ignores kind; the target listener and the call are both passed to Util.a, which builds the
     * returned listener.
     */
    override fun create(call: Call): EventListener = when (kind) {
        else -> Util.a(target as EventListener, call)
    }

    /**
     * The emitter is wrapped once and the wrapper is put into the callback, which is then handed
     * to the auth manager's token fetch.
     */
    override fun subscribe(emitter: m0_2<Any?>) {
        val source = target as TokenClient
        val it = SafeSingleEmitter(emitter)
        val callback = TokenResultCallback(it)
        source.authManager.fetchAuthorizationToken(callback)
    }

    override fun useCustomButtonUpdated() {
        ApsInterstitialActivity.d(target as ApsInterstitialActivity)
    }

    override fun onSuccess(result: Any?) {
        B1.a(target as LambdaDispatch, result)
    }

    /**
     * Kinds 6 and 27 pick their own functions and every other kind uses the retry-count predicate;
     * a non-Boolean return value throws on the cast.
     */
    override fun test(t: Any?): Boolean = when (kind) {
        6 -> (target as StateParserFunction).invoke(t) as Boolean
        27 -> (target as ExpiredTokenPredicate).invoke(t) as Boolean
        else -> (target as RetryCountPredicate).invoke(t) as Boolean
    }
}
