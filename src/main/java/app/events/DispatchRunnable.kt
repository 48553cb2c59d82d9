package app.events

import adloading.AdLoadInfo
import adloading.PendingAction
import adsession.AdCallback
import adsession.AdSession
import androidx.recyclerview.widget.RecyclerView
import bannerads.BannerAd
import bannerads.BannerPriceReader
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.jalralix.threetiles.norlatix.race.ui.race.view.RaceCloudsView
import com.facebook.GraphRequest
import com.facebook.internal.b0_2
import com.facebook.internal.j0_2
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.e0_2
import com.google.android.exoplayer2.x_2
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A0
import com.inmobi.media.F4
import com.inmobi.media.O8
import com.inmobi.media.S5
import com.inmobi.media.W1
import com.inmobi.media.Xn
import com.inmobi.media.gi_2
import com.inmobi.media.li_2
import com.inmobi.media.ro_2
import com.inmobi.media.z2_2
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import com.usercentrics.sdk.ui.secondLayer.component.adapters.UCSecondLayerTabsPagerAdapter
import com.yandex.div.core.view2.errors.VariableMonitorView
import conversions.CapiSettings
import conversions.EventTransformer
import crashreport.CrashReporter
import crashshield.CrashShield
import diagnostics.Logger
import displayads.DisplayAd
import displayads.DisplayPriceReader
import eventlogging.LoggingBehavior
import inlineads.InlineAd
import inlineads.InlinePriceReader
import kotlin.UninitializedPropertyAccessException
import org.json.JSONArray
import org.json.JSONObject
import tracking.Tracker
import app.file.TimeoutWebViewClient
import webplayer.WebPlayer

/**
 * type picks the branch and so the class target must have. A mismatched pair throws
 * ClassCastException inside run().
 */
class DispatchRunnable(val target: Any, val type: Int) : Runnable {
    /**
     * Player messages always use branch 4.
     */
    constructor(player: ExoPlayerImplInternal, target: x_2 ): this(target, 4)
    override fun run() {
        when(type){
            0 -> {
                target as ItemState
                var dirtyUserId: String? = null
                var changed = false
                // The mark is read and cleared under the lock and the store is written outside it.
                // A change made after unmarking marks the reference again and is written by a
                // later run.
                synchronized(target.userIdReference) {
                    if (target.userIdReference.isMarked) {
                        dirtyUserId = target.userId
                        target.userIdReference.set(dirtyUserId, false)
                        changed = true
                    }
                }
                if (changed) {
                    target.store.writeUserData(target.sessionId, dirtyUserId)
                }
            }
            1 -> {
                target as ItemState.KeyData
                // Cleared before the snapshot, so a change arriving during this write can queue a
                // new write rather than be lost.
                target.queuedWrite.set(null)
                var dirtyKeyData: Map<String, String>? = null
                synchronized(target) {
                    if (target.keysReference.isMarked) {
                        dirtyKeyData = target.keysReference.reference.keys
                        target.keysReference.set(target.keysReference.reference, false)
                    }
                }
                if (dirtyKeyData != null) {
                    target.owner.store.writeKeyData(target.owner.sessionId, dirtyKeyData, target.isInternal)
                }
            }
            2 -> {
                InMobiAudio.a(target as InMobiAudio)
            }
            3 ->{
                VariableMonitorView.a(target as VariableMonitorView)
            }
            4 ->{
                target as x_2
                try {
                    ExoPlayerImplInternal.b(target)
                } catch (e: ExoPlaybackException) {
                    Logger.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            5 ->{
                (target as e0_2).b()
            }
            6 ->{
                target as PendingAction
                // Every throwable is reported and swallowed, so a failing action never ends the
                // executing thread.
                try {
                    target.perform()
                } catch (e: Throwable) {
                    CrashReporter.w(e)
                }
            }
            7 ->{
               ApsInterstitialActivity.b(target as ApsInterstitialActivity)
            }
            8 ->{
                target as AdSession
                // The current state is dispatched with code 1028 before the listeners are
                // released.
                val ad = target.currentState()
                target.dispatch(ad, 1028, AdCallback(ad, 4))
                target.listeners.release()
            }
            9 ->{
                A0.a(target as A0)
            }
            10 ->{
                F4.a(target as F4)
            }
            11 ->{
                O8.a(target as S5)
            }
            12 ->{
                W1.a(target as W1)
            }
            13 ->{
                Xn.c(target as Xn)
            }
            14 ->{
                gi_2.a(target as gi_2)
            }
            15 ->{
                li_2.a(target as li_2)
            }
            16 ->{
                ro_2.a(target as ro_2)
            }
            17 ->{
                z2_2.a(target as z2_2)
            }
            18 ->{
                (target as WebPlayer.Listener).onPrepared()
            }
            19 ->{
                UCSecondLayerView.a(target as UCSecondLayerView)
            }
            20 ->{
                target as BannerAd.AdHolder
                val banner = target.banner
                // A load info object is built only when the price or the response info is present.
                // Otherwise, as when there is no adView, null is passed on.
                val ad = banner.adView?.let {
                    val price = BannerPriceReader.readEstimatedPrice(it, arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae"))
                    val responseInfo = it.responseInfo?.toString()
                    if (price != null || responseInfo != null) AdLoadInfo(price, responseInfo) else null
                }
                // The banner is updated before the listener is notified.
                banner.onAdLoaded(ad)
                target.listener.onAdLoaded(banner, ad)
            }
            21 ->{
               target as GraphRequest
                val developerErrors = LoggingBehavior.DEVELOPER_ERRORS
                val appEvents = LoggingBehavior.APP_EVENTS
                val crap = CapiSettings
                val graphPathComponents = target.graphPath?.split("/")
                // The graph path must split into exactly two parts. "123/activities" passes, while
                // "a/b/c" or a null path is logged and dropped.
                if (graphPathComponents == null || graphPathComponents.size != 2) {
                    b0_2.d.log(
                        developerErrors,
                        "CAPITransformerWebRequests",
                        "\n GraphPathComponents Error when logging: \n%s",
                        target
                    )
                    return
                }
                val url: String
                // Reading credentials that were never set throws
                // UninitializedPropertyAccessException. The request is then logged and dropped.
                try {
                    url =
                        "${crap.credentials.cloudBridgeURL}/capi/${crap.credentials.datasetID}/events"
                } catch (e: UninitializedPropertyAccessException) {
                    b0_2.d.log(
                        developerErrors,
                        "CAPITransformerWebRequests",
                        "\n Credentials not initialized Error when logging: \n%s", e
                    )
                    return
                }
                var transformedCustomEvents: List<Map<String, Any?>>? = null
                val graphObject = target.graphObject
                if (graphObject != null) {
                    val inputParams = j0_2.convertJSONObjectToHashMap(graphObject)
                        .toMutableMap()
                    // tag must be non-null whenever graphObject is set, or this throws.
                    inputParams["custom_events"] = target.tag!!
                    b0_2.d.log(appEvents, "CAPITransformerWebRequests",
                        "\nGraph Request data: \n\n%s \n\n",
                        buildString {
                            for (key in inputParams.keys) {
                                append(key)
                                append(" : ")
                                append(inputParams[key].toString())
                                append(System.getProperty("line.separator"))
                            }
                        })
                    transformedCustomEvents =
                        EventTransformer.conversionsAPICompatibleEvent(inputParams)
                }

                if (transformedCustomEvents != null) {
                    crap.appendEvents(transformedCustomEvents)
                    // Sends at most the 10 oldest queued events per request. With 23 queued, 10 go
                    // out and 13 stay for later.
                    val limit = minOf(crap.transformedEvents.size, 10)
                    // slice copies the range, so topEvents still holds the batch after the next
                    // line clears it from the queue.
                    val topEvents = crap.transformedEvents.slice(0 until limit)
                    crap.transformedEvents.subList(0, limit).clear()
                    val dataArray = JSONArray(topEvents)
                    val payload = JSONObject(
                        mapOf(
                            "data" to dataArray,
                            "accessKey" to crap.credentials.accessKey
                        )
                    )
                    b0_2.d.log(
                        appEvents, "CAPITransformerWebRequests",
                        "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
                        *arrayOf(url,target, payload.toString(2))
                    )
                    // The callback gets the same batch that was removed from the queue.
                    crap.makeHttpRequest(
                        url,
                        "POST",
                        payload.toString(),
                        mapOf("Content-Type" to "application/json"),
                        60000,
                        CapiSettings.ApiCallback(topEvents)
                    )
                }
            }
            22 ->{
                UCSecondLayerTabsPagerAdapter.a(target as RecyclerView)
            }
            23 ->{
                target as DisplayAd.AdHolder
                val banner = target.banner
                val ad = banner.adView?.let {
                    val price = DisplayPriceReader.readEstimatedPrice(it, arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae"))
                    val responseInfo = it.responseInfo?.toString()
                    if (price != null || responseInfo != null) AdLoadInfo(price, responseInfo) else null
                }
                banner.onAdLoaded(ad)
                target.listener.onAdLoaded(banner, ad)
            }
           24 ->{
                val target = target as RaceCloudsView
                Result.runCatching {
                    // Clouds are spawned only while the view is attached. Any exception is
                    // swallowed by runCatching.
                    if (target.isAttachedToWindow) {
                        target.spawnClouds()
                    }
                }
            }
            25 ->{
                target as Tracker
                // Skipped entirely once Tracker is marked as crashing. A new failure is passed to
                // CrashShield.
                if (!CrashShield.isObjectCrashing(Tracker::class.java)) {
                    try {
                        target.flush()
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, Tracker::class.java)
                    }
                }
            }
            26 ->{
                target as DefaultDrmSessionManager.d
                // The flag makes this release run at most once, even if the runnable is posted
                // twice.
                if (!target.e) {
                    val session = target.c
                    session?.release(target.b)
                    target.`this$0`.n.remove(target)
                    target.e = true
                }
            }
            27 ->{
                (target as DefaultDrmSession).release(null)
            }
            28 ->{
                val target = target as InlineAd.YtAdHolder
                val banner = target.banner
                val ad = banner.adView?.let {
                    val price = InlinePriceReader.readEstimatedPrice(it, arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae"))
                    val responseInfo = it.responseInfo?.toString()
                    if (price != null || responseInfo != null) AdLoadInfo(price, responseInfo) else null
                }

                banner.onAdLoaded(ad)
                target.listener.onAdLoaded(banner, ad)

            }
            else ->{
                // Every type not listed above, including negative ones, is treated as a
                // TimeoutWebViewClient.
                target as TimeoutWebViewClient
                target.timeoutFailed()
            }
        }
    }

}
