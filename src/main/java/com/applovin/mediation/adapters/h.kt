/*
 * Each callback method casts the stored target and arg to the types its branch needs, then
 * forwards them to a static or instance helper together with the callback's own parameters. Only
 * some methods switch on kind. The others, including those whose when holds just an else, treat
 * every instance the same, so kind matters only for the native ad loader, the string getter and
 * the single-argument invoke. Casts are checked only when a callback fires, so a kind that does
 * not match its target and arg throws at that moment, not at construction.
 */
package com.applovin.mediation.adapters

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import av.v0
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.jalralix.threetiles.debug.SensorSubscription
import com.jalralix.threetiles.debug.ShakeSensorListener
import com.explorestack.protobuf.MessageOrBuilder
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginManager
import com.facebook.login.`LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_`
import com.my.target.l
import com.my.target.m_2
import com.my.target.nativeads.NativeAdLoader
import com.my.target.nativeads.NativeBannerAdLoader
import com.my.target.o7_2
import com.my.target.t_2
import com.ogury.ad.internal.r9_2
import com.ogury.ad.internal.re_2
import com.unity3d.ads.IUnityAdsTokenListener
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider
import com.ogury.core.internal.datastore.datastore.OnDataStoreChangeListener
import dv.n
import io.bidmachine.AdRequest
import io.bidmachine.ApiRequest
import io.bidmachine.BidMachine
import io.bidmachine.BidMachineAd
import io.bidmachine.NetworkConfig
import io.bidmachine.b1_2
import io.oblatec.internal.d.i0_2
import io.oblatec.internal.d.j0_2
import io.oblatec.internal.d.k0_2
import io.oblatec.internal.d.l0_2
import io.oblatec.internal.d.z0_2
import io.oblatec.internal.s0.o_2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.MainThreadDisposable
import iv.x_2
import java.io.File
import java.net.URLConnection
import rz.b_2

/**
 * Dispatches SDK and listener callbacks to the handler selected by [kind].
 */
class h(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : IUnityAdsTokenListener,
    ObservableOnSubscribe<Any?>,
    com.facebook.internal.e0_2.b_2,
    ActivityResultCallback<Any?>,
    o_2.a_2<Any?>,
    l.b_2,
    o_2.b_2<Any?>,
    b_2<Any?>,
    hc.h.a_2,
    OnDataStoreChangeListener,
    StoredValueProvider,
    n.a_2<Any?>,
    n.b_2<Any?> {

    /**
     * Kind 5 calls the instance method on a NativeAdLoader; every other kind goes to
     * NativeBannerAdLoader's static helper, which receives the loader as its first argument. Both
     * receive the response cast to o7_2.
     */
    override fun a(response: t_2?, status: m_2?) {
        when (kind) {
            5 -> (target as NativeAdLoader).a(arg as l?, response as o7_2?, status)
            else -> NativeBannerAdLoader.a(target as NativeBannerAdLoader?, arg as l?, response as o7_2?, status)
        }
    }

    /**
     * Kind is ignored. The casts to GetTokenLoginMethodHandler and LoginClient.Request are
     * non-null, so a null target or arg throws here rather than reaching getTokenCompleted.
     */
    override fun completed(parameters: Bundle?) {
        when (kind) {
            else -> (target as GetTokenLoginMethodHandler).getTokenCompleted(
                arg as LoginClient.Request,
                parameters
            )
        }
    }

    /**
     * Same as every other kind: the name is forwarded unchanged with target and arg to the static
     * helper.
     */
    override fun get(name: String): Any? =
        ExpressionsRuntimeProvider.a(target as ExpressionsRuntimeProvider?, arg as ErrorCollector?, name)

    /**
     * Kind is ignored, and flags are passed through unchanged with the listener.
     */
    override fun invoke(listener: Any?, flags: io.oblatec.internal.s0.l?) {
        io.oblatec.internal.e.a_2.a(
            target as io.oblatec.internal.e.a_2?,
            arg as l0_2?,
            listener as io.oblatec.internal.e.b_2?,
            flags
        )
    }

    override fun onActivityResult(i: Any?) {
        when (kind) {
            else -> {
                // Both casts are non-null, so this branch needs a delegate and a launcher holder.
                val delegate = target as LoginManager.AndroidxActivityResultRegistryOwnerStartActivityDelegate
                val launcherHolder = arg as `LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_`
                // The pair carries the result code as a Number in first and the nullable Intent in
                // second.
                val pair = i as Pair<*, *>
                delegate.b.onActivityResult(
                    com.bytedance.adsdk.ugeno.dgq.fou.a_2.a(1),
                    (pair.first as Number).toInt(),
                    pair.second as Intent?
                )
                // Unregistering and then clearing the launcher makes the holder serve a single
                // result; a second call finds it null and skips the unregister.
                launcherHolder.launcher?.unregister()
                launcherHolder.launcher = null
            }
        }
    }

    override fun onComplete(file: File) {
        when (kind) {
            else -> {
                // The model is set before the rule file, and both are set before h runs.
                val slave = target as ic.c.b_2
                val model = arg as ic.b_2?
                slave.setModel(model)
                slave.setRuleFile(file)
                // The safe call means nothing runs when h is null.
                slave.h?.run()
            }
        }
    }

    /**
     * The key may be null and is passed on as is.
     */
    override fun onDataStoreChanged(key: String?) {
        when (kind) {
            else -> r9_2.a(target as r9_2?, arg as re_2?, key)
        }
    }

    override fun onUnityAdsTokenReady(token: String?) {
        when (kind) {
            else -> {
                // A null token is not filtered out; it reaches the adapter together with the
                // listener.
                UnityAdsMediationAdapter.a(target as UnityAdsMediationAdapter?, arg as MaxSignalCollectionListener?, token)
            }
        }
    }

    /**
     * Must be subscribed on the main thread, since verifyMainThread throws otherwise. The listener
     * is registered at SENSOR_DELAY_GAME, and SensorSubscription receives the same manager and
     * listener, so disposing the emitter disposes that object.
     */
    override fun subscribe(subscriber: ObservableEmitter<Any?>) {
        when (kind) {
            else -> {
                val sensorManager = target as SensorManager
                val sensor = arg as Sensor?
                MainThreadDisposable.verifyMainThread()
                val sensorListener = ShakeSensorListener(subscriber)
                sensorManager.registerListener(
                    sensorListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_GAME
                )
                subscriber.setDisposable(SensorSubscription(sensorManager, sensorListener))
            }
        }
    }

    /**
     * Only kinds 15 and 18 to 23 have their own branch; 16, 17 and every other value use the
     * bracketed format. With target "X" the result is "[X] " followed by b1_2.b(arg).
     */
    override fun get(): Any? {
        return when (kind) {
            15 -> {
                val collector = target as gu.e.a_2
                // A null failure is still formatted: %s prints it as "null".
                val failure = arg as pz.a_2?
                String.format("%s (%s) - Header bidding collect fail - %s", collector.e, collector.f, failure)
            }
            18 -> AdRequest.a(target as String?, arg as Double?)
            19 -> AdRequest.d(target as NetworkConfig?, arg as String?)
            20 -> {
                val state = target as io.bidmachine.e.b_2
                val source = arg as io.bidmachine.e?
                String.format("processClosed (%s) - %s", state.l, source)
            }
            21 -> ApiRequest.a(target as Throwable?, arg as URLConnection?)
            22 -> BidMachine.c(target as String?, arg as List<String>?)
            23 -> BidMachineAd.a(target as BidMachineAd?, arg as String?)
            else -> String.format("[%s] %s", target as String?, b1_2.b(arg as MessageOrBuilder?))
        }
    }

    /**
     * No kind check. The event source comes from arg, and the flags are combined with collector.g
     * before reaching onEvents.
     */
    override fun invoke(listener: Any?, flags: av.p?) {
        val collector = target as x_2
        val eventSource = arg as av.d0_2?
        (listener as iv.d).onEvents(eventSource, iv.d.b_2(flags, collector.g))
    }

    override fun invoke(t: Any?) {
        when (kind) {
            // Kinds 7 and 9 to 14 call the same overloaded helper; the type arg is cast to picks
            // the overload at compile time, so changing a cast changes which overload runs.
            4 -> io.oblatec.internal.d.p.a(
                target as j0_2?,
                arg as io.oblatec.internal.p0.h?,
                t as l0_2.c?
            )
            7 -> io.oblatec.internal.e.a_2.a(
                target as io.oblatec.internal.e.b_2.a_2?,
                arg as k0_2?,
                t as io.oblatec.internal.e.b_2?
            )
            9 -> io.oblatec.internal.e.a_2.a(
                target as io.oblatec.internal.e.b_2.a_2?,
                arg as l0_2.b_2?,
                t as io.oblatec.internal.e.b_2?
            )
            10 -> io.oblatec.internal.e.a_2.a(
                target as io.oblatec.internal.e.b_2.a_2?,
                arg as i0_2?,
                t as io.oblatec.internal.e.b_2?
            )
            11 -> io.oblatec.internal.e.a_2.a(
                target as io.oblatec.internal.e.b_2.a_2?,
                arg as io.oblatec.internal.u.a_2?,
                t as io.oblatec.internal.e.b_2?
            )
            12 -> io.oblatec.internal.e.a_2.a(
                target as io.oblatec.internal.e.b_2.a_2?,
                arg as io.oblatec.internal.f.d?,
                t as io.oblatec.internal.e.b_2?
            )
            13 -> io.oblatec.internal.e.a_2.a(
                target as io.oblatec.internal.e.b_2.a_2?,
                arg as io.oblatec.internal.t0.m_2?,
                t as io.oblatec.internal.e.b_2?
            )
            14 -> io.oblatec.internal.e.a_2.a(
                target as io.oblatec.internal.e.b_2.a_2?,
                arg as z0_2?,
                t as io.oblatec.internal.e.b_2?
            )
            26 -> (t as iv.d).onCues(target as iv.d.a_2?, arg as cv.b_2?)
            27 -> {
                val eventInfo = target as iv.d.a_2?
                val videoSize = arg as v0
                val listener = t as iv.d
                // Both overloads are called, the object form first and then its a, b and c fields
                // with 0 as the fourth argument.
                listener.onVideoSizeChanged(eventInfo, videoSize)
                listener.onVideoSizeChanged(eventInfo, videoSize.a, videoSize.b, 0, videoSize.c)
            }
            else -> (t as iv.d).onPlaybackParametersChanged(target as iv.d.a_2?, arg as av.c0_2?)
        }
    }

}
