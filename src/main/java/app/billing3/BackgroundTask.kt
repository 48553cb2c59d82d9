package app.billing3

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import av.k0_2
import com.jalralix.threetiles.inapps.model.ProductInfo
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.f
import com.facebook.internal.b0_2
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.k
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.i_2
import com.google.android.exoplayer2.source.n
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.media.D1
import com.inmobi.media.Ik
import com.inmobi.media.L5
import com.inmobi.media.V1
import com.inmobi.media.lk_2
import cw.j0_2
import dv.j
import io.bidmachine.TrackEventType
import io.bidmachine.media3.exoplayer.source.l
import io.bidmachine.media3.exoplayer.source.q_2
import io.bidmachine.protobuf.Waterfall
import java.util.Arrays
import java.util.concurrent.ConcurrentLinkedQueue
import app.levels.h
import org.json.JSONException
import q60.m_2
import ut.m0_2
import ut.n0_2
import xy.t_2

/**
 * Runs one of 29 fixed jobs chosen by taskId. payload and target must have the types that branch
 * casts to, or run() throws ClassCastException.
 */
class BackgroundTask(
    val taskId: kotlin.Int,
    val payload: Any?,
    val target: Any?
) : Runnable {

    /**
     * Always builds job 4, which needs an rh.o_2 target and a list payload.
     */
    constructor(target: rh.o_2, payload: List<*>) : this(4, payload, target)

    override fun run() {
        // Any taskId outside 0..28 falls to the else branch, which needs a Context target and an
        // Int? payload.
        when (taskId) {
            0 -> {
                val payload = (payload as List<e1.g_2>)
                val target = (target as BillingManager)
                val result2 = payload.map {
                    ProductInfo(
                        it.getId(),
                        it.getPrice(),
                        it.getPriceMicros(),
                        it.getCurrency()
                    )
                }
                target.productRepository.saveProductInfo(result2)
                Unit
            }
            1 -> {
                val payload = (payload as m_2)
                val target = (target as q60.a_2)
                payload.trySelect(target, Unit)
                Unit
            }
            2 -> {
                val payload = (payload as qi.g_2)
                val target = (target as Intent)
                payload.a(target)
                Unit
            }
            3 -> {
                val payload = (payload as qi.m_2)
                val target = (target as TaskCompletionSource<Any?>)
                // Only Exception from blockingDownload goes to the TaskCompletionSource, so it
                // always completes. An Error is not caught and leaves it pending.
                try {
                    val tResult = payload.blockingDownload()
                    target.setResult(tResult)
                } catch (exception: Exception) {
                    target.setException(exception)
                }
                Unit
            }
            4 -> {
                val payload = (payload as List<Any?>)
                val target = (target as rh.o_2)
                target.a.writeRolloutState(target.c, payload)
                Unit
            }
            5 -> {
                val payload = (payload as n)
                val target = (target as zd.y_2)
                val newTimeline =
                    if (payload.t == null) target else zd.y_2.b_2(-9223372036854775807L)
                payload.A = newTimeline
                payload.B = target.getDurationUs()
                // True only when H is false and the duration equals -9223372036854775807L. D then
                // becomes 7, otherwise 1.
                payload.C = !payload.H && target.getDurationUs() == -9223372036854775807L
                payload.D = if (payload.C) 7 else 1
                payload.i.onSourceInfoRefreshed(payload.B, target.isSeekable, payload.C)
                // e() is skipped while x is set.
                if (!payload.x) {
                    payload.e()
                }
                Unit
            }
            6 -> {
                val payload = (payload as InMobiBanner)
                val target = (target as t50.a_2)
                InMobiBanner.a(payload, target)
                Unit
            }
            7 -> {
                val payload = (payload as j)
                val target = (target as io.bidmachine.media3.exoplayer.source.m_2)
                payload.accept(target)
                Unit
            }
            8 -> {
                val payload = (payload as q_2)
                val target = (target as j0_2)
                payload.i(target)
                Unit
            }
            9 -> {
                val target2 = (target as h)
                val payload = (payload as u4.d)
                val file = payload.a(target2)
                // The file is deleted only if it exists, so a missing file is not an error.
                if (file.exists()) {
                    file.delete()
                }
                Unit
            }
            10 -> {
                val payload = (payload as k)
                val target = (target as com.google.android.exoplayer2.m_2.d)
                // H counts down by target.c per update. The timeline work below runs only once it
                // reaches 0, e.g. H = 3 with c = 2 leaves 1 and returns early.
                payload.H -= target.c
                val pendingAcks = payload.H
                if (target.d) {
                    payload.I = target.e
                    payload.J = true
                }
                if (target.f) {
                    payload.K = target.g
                }
                if (pendingAcks == 0) {
                    val timeline = target.b.a
                    // A switch from a non-empty to an empty timeline resets w0 to -1 and x0 to 0.
                    if (!payload.v0.a.isEmpty() && timeline.isEmpty()) {
                        payload.w0 = -1
                        payload.x0 = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val asList = Arrays.asList(*(timeline as com.google.android.exoplayer2.y_2).n)
                        // Entries are written by index into payload.o, so both lists must have the
                        // same size or checkState throws.
                        mf.a_2.checkState(asList.size == payload.o.size)
                        for (i in asList.indices) {
                            (payload.o[i] as k.d).b = asList[i] as g0_2
                        }
                    }
                    var z = false
                    var j = -9223372036854775807L
                    if (payload.J) {
                        // z is true when the period id or the position differs from the current
                        // values.
                        z = !(target.b.b == payload.v0.b && target.b.d == payload.v0.r)
                        if (z) {
                            // For a non-ad period, j is the period's offset in its window plus
                            // positionUs. E.g. 2_000_000 + 500_000 = 2_500_000. Otherwise the raw
                            // position is used.
                            j = if (!timeline.isEmpty() && !target.b.b.isAd) {
                                val playbackInfo = target.b
                                val periodId = playbackInfo.b
                                val positionUs = playbackInfo.d
                                timeline.getPeriodByUid(periodId.a, payload.n)
                                payload.n.getPositionInWindowUs() + positionUs
                            } else {
                                target.b.d
                            }
                        }
                    }
                    // J is cleared every time the count reaches 0, even when z stayed false.
                    payload.J = false
                    payload.y(
                        target.b,
                        1,
                        payload.K,
                        z,
                        payload.I,
                        j,
                        -1,
                        false
                    )
                }
                Unit
            }
            11 -> {
                val payload = (payload as AdsMediaSource.b_2)
                val target = (target as i_2.b_2)
                val source = payload.`this$0`
                source.n_3.handlePrepareComplete(source, target.b, target.c)
                Unit
            }
            12 -> {
                val payload = (payload as AdsMediaSource.c)
                val target = (target as com.google.android.exoplayer2.source.ads.a_2)
                // When b is set, the update is dropped and v and w are left untouched.
                if (payload.b) {
                    return
                }
                val source = payload.`this$0`
                val previousState = source.v
                // The first state sizes w to target.c. Every slot shares one zero-length array,
                // which is harmless because it holds nothing.
                if (previousState == null) {
                    source.w = arrayOfNulls<Array<AdsMediaSource.a_2?>>(target.c)
                    Arrays.fill(source.w, arrayOfNulls<AdsMediaSource.a_2>(0))
                } else {
                    // Later states must keep the same group count c, or checkState throws.
                    mf.a_2.checkState(target.c == previousState.c)
                }
                source.v = target
                source.m()
                source.n()
                Unit
            }
            13 -> {
                val payload = (payload as n0_2)
                val target = (target as Waterfall.Configuration.AdUnit)
                val waterfallId = payload.l
                val placement = payload.b
                val adUnitLoadChain = payload.h
                val impressionLevelPlacement = payload.f
                val adUnitTopResult = adUnitLoadChain.a(impressionLevelPlacement)
                // Skips when a top result already exists with a price at least target.price and
                // the chain count for the placement has reached payload.o. The target and every
                // queued unit in m are then marked STATUS_SKIPPED before c().
                if (adUnitTopResult != null && target.price <= adUnitTopResult.adUnit.price && adUnitLoadChain.c(
                        impressionLevelPlacement
                    ) >= payload.o
                ) {
                    fu.a_2.d(placement, m0_2(payload, 2))
                    payload.a(
                        target,
                        Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                        null,
                        null
                    )
                    for (adUnit in payload.m as ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit>) {
                        payload.a(
                            adUnit,
                            Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                            null,
                            null
                        )
                    }
                    payload.c()
                } else {
                    try {
                        val internalAd = payload.g.createAd(
                            payload.e,
                            payload.k,
                            payload.f,
                            target,
                            payload.a_2()
                        )
                        // A null ad is reported as skipped with an internal error, and b(null) is
                        // called.
                        if (internalAd == null) {
                            fu.a_2.d(placement, m0_2(payload, 3))
                            payload.a(
                                target,
                                Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                                null,
                                pz.a_2.internal("Can't create InternalAd")
                            )
                            payload.b(null)
                        } else {
                            // TextUtils.isEmpty is true for null as well, so both custom params
                            // are set only for a non-empty waterfall id.
                            if (!TextUtils.isEmpty(waterfallId)) {
                                internalAd.setCustomParam("gam_waterfall_id", waterfallId)
                                internalAd.setCustomParam("gam_ad_unit_id", target.adUnitId)
                            }
                            val context = payload.c
                            val loadListener = payload.b_2()
                            fu.a_2.d(internalAd.a, ut.b_2(internalAd, 4))
                            val applicationContext = context.applicationContext
                            // The load is posted to the UI thread with the application context,
                            // not the caller's context.
                            fu.d.onUiThread(nf.n(internalAd, 20, applicationContext, loadListener))
                            payload.d(
                                TrackEventType.AdUnitLoadStart,
                                internalAd.adUnit,
                                internalAd,
                                null
                            )
                        }
                    } catch (th: Throwable) {
                        // Any Throwable from creating or setting up the ad marks the unit skipped
                        // and calls b(null) instead of escaping run().
                        fu.a_2.w(th)
                        payload.a(
                            target,
                            Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                            null,
                            pz.a_2.throwable("Exception loading InternalAd object", th)
                        )
                        payload.b(null)
                    }
                }
                Unit
            }
            14 -> {
                val payload = (payload as io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource)
                val target = (target as k0_2)
                payload.n.handleContentTimelineChanged(payload, target)
                Unit
            }
            15 -> {
                val payload = (payload as io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.b_2)
                val target = (target as l.b_2)
                val source = payload.`this$0`
                source.n.handlePrepareComplete(source, target.b, target.c)
                Unit
            }
            16 -> {
                val payload = (payload as io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.c)
                val target = (target as av.b_2)
                // When b is set, the update is dropped and v and w are left untouched.
                if (payload.b) {
                    return
                }
                val source = payload.`this$0`
                val adPlaybackState = source.v
                if (adPlaybackState != null) {
                    val endsWithLivePostrollPlaceHolder = adPlaybackState.endsWithLivePostrollPlaceHolder()
                    val oldGroupCount = adPlaybackState.b
                    // Both old and new states must agree on whether they end with a live postroll
                    // placeholder.
                    dv.a_2.checkState(endsWithLivePostrollPlaceHolder == target.endsWithLivePostrollPlaceHolder())
                    val addedGroupCount = target.b - oldGroupCount
                    // Groups may be added but never removed. A smaller target.b fails here.
                    dv.a_2.checkState(addedGroupCount >= 0)
                    // Only groups from target.e onward are compared with the new state.
                    var groupIndex = target.e
                    while (true) {
                        if (groupIndex < oldGroupCount) {
                            val adGroup = adPlaybackState.getAdGroup(groupIndex)
                            val livePostrollPlaceholder = adGroup.isLivePostrollPlaceholder()
                            val count = adGroup.b
                            if (livePostrollPlaceholder) {
                                // A live postroll placeholder may only be the last old group, and
                                // comparison stops there.
                                dv.a_2.checkState(groupIndex == oldGroupCount - 1)
                                break
                            }
                            val newAdGroup = target.getAdGroup(groupIndex)
                            // An existing group may gain ads but not lose them, must keep the same
                            // a, and keeps every non-null media item at its index.
                            dv.a_2.checkState(count <= newAdGroup.b)
                            dv.a_2.checkState(adGroup.a == newAdGroup.a)
                            var adIndex = 0
                            while (adIndex < count) {
                                val mediaItem = adGroup.e[adIndex]
                                if (mediaItem != null) {
                                    dv.a_2.checkState(mediaItem == newAdGroup.e[adIndex])
                                }
                                adIndex++
                            }
                            groupIndex++
                        } else {
                            break
                        }
                    }
                    // w grows by the added groups and the new rows are empty. E.g. 3 old rows plus
                    // 2 added gives 5, with rows 3 and 4 empty.
                    if (addedGroupCount > 0) {
                        val oldArray = source.w
                        val newSize = oldArray.size + addedGroupCount
                        val array =
                            arrayOfNulls<Array<io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.a_2?>>(newSize)
                        System.arraycopy(oldArray, 0, array, 0, oldArray.size)
                        for (index in oldArray.size until newSize) {
                            array[index] = arrayOfNulls<io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.a_2>(0)
                        }
                        source.w = array
                    }
                } else {
                    // The first state gets one row per group, leaving out a trailing placeholder.
                    // E.g. b = 4 with a placeholder gives 3 rows.
                    source.w = arrayOfNulls<Array<io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.a_2?>>(
                        target.b - (if (target.endsWithLivePostrollPlaceHolder()) 1 else 0)
                    )
                    Arrays.fill(
                        source.w,
                        arrayOfNulls<io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.a_2>(0)
                    )
                }
                source.v = target
                source.n()
                source.o()
                Unit
            }
            17 -> {
                val payload = (payload as uy.g_2)
                val target = (target as t_2)
                val destroyListener = payload.f
                // A missing destroy listener makes this job a no-op.
                destroyListener?.a(target)
                Unit
            }
            18 -> {
                val payload = (payload as com.facebook.b_2)
                val target = (target as AccessToken.b_2)
                payload.a(target)
                Unit
            }
            19 -> {
                val payload = (payload as Context)
                val target = (target as String)
                val sdk = com.facebook.c.a
                // The whole install ping is skipped while the sdk is flagged as crashing. Any
                // Throwable escaping the inner handler goes to handleThrowable.
                if (!rc.a_2.isObjectCrashing(sdk)) {
                    try {
                        try {
                            val attributionIdentifiers =
                                com.facebook.internal.b_2.f.getAttributionIdentifiers(payload)
                            val sharedPreferences =
                                payload.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                            // One preference key per target. A stored value of 0 means no
                            // successful ping has been recorded.
                            val pingKey = target + "ping"
                            val lastPing = sharedPreferences.getLong(pingKey, 0)
                            val jsonObjectForGraphAPICall = try {
                                hc.d.getJSONObjectForGraphAPICall(
                                    hc.d.a_2.MOBILE_INSTALL_EVENT,
                                    attributionIdentifiers,
                                    com.facebook.appevents.j.b.getAnonymousAppDeviceGUID(payload),
                                    com.facebook.c.getLimitEventAndDataUsage(payload),
                                    payload
                                )
                            } catch (e: JSONException) {
                                // The JSON failure is rethrown as FacebookException, then caught
                                // by the Exception handler below and only logged.
                                throw FacebookException(
                                    "An error occurred while publishing install.",
                                    e
                                )
                            }
                            val installReferrer = com.facebook.appevents.k.c_4.getInstallReferrer()
                            if (installReferrer != null) {
                                jsonObjectForGraphAPICall.put("install_referrer", installReferrer)
                            }
                            // Posts to "<target>/activities".
                            val format = String.format("%s/activities", *arrayOf(target))
                            val request =
                                com.facebook.c.w.createPostRequest(
                                    null,
                                    format,
                                    jsonObjectForGraphAPICall,
                                    null
                                )
                            // Because of short-circuiting, the request runs only while no ping is
                            // stored. The timestamp is saved only on an error-free response, so a
                            // failed attempt leaves 0 and the next run retries.
                            if (lastPing == 0L && request.executeAndWait().getError() == null) {
                                val edit = sharedPreferences.edit()
                                edit.putLong(pingKey, System.currentTimeMillis())
                                edit.apply()
                                val logger = b0_2.d
                                val behavior = vb.j.APP_EVENTS
                                val tag = com.facebook.c.b
                                logger.log(behavior, tag, "MOBILE_APP_INSTALL has been logged")
                            }
                        } catch (e: Exception) {
                            com.facebook.internal.j0_2.logd("Facebook-publish", e)
                        }
                    } catch (th: Throwable) {
                        rc.a_2.handleThrowable(th, sdk)
                    }
                }
                Unit
            }
            20 -> {
                val payload = (payload as ArrayList<Pair<*, *>>)
                val target = (target as f)
                // Each request's own callback runs before any batch callback.
                for (next in payload) {
                    (next.first as GraphRequest.b_2).onCompleted((next.second as com.facebook.g_2))
                }
                for (callback in target.callbacks) {
                    callback.onBatchCompleted(target)
                }
                Unit
            }
            21 -> {
                val payload = (payload as f.c)
                val target = (target as com.facebook.j)
                payload.onBatchProgress(target.b, target.g, target.e)
                Unit
            }
            22 -> {
                val payload = (payload as Context)
                val target = (target as D1)
                D1.a(payload, target)
                Unit
            }
            23 -> {
                val payload = (payload as Ik)
                val target = (target as String)
                Ik.a(payload, target)
                Unit
            }
            24 -> {
                val payload = (payload as Ik)
                val target = (target as InMobiAdRequestStatus)
                Ik.a(payload, target)
                Unit
            }
            25 -> {
                val payload = (payload as Ik)
                val target = (target as lk_2)
                Ik.a(payload, target)
                Unit
            }
            26 -> {
                val payload = (payload as Ik)
                val target = (target as AdMetaInfo)
                Ik.a(payload, target)
                Unit
            }
            27 -> {
                val payload = (payload as Ik)
                val target = (target as V1)
                Ik.a(payload, target)
                Unit
            }
            28 -> {
                val target2 = (target as Context)
                val payload = (payload as Map<*, *>)
                L5.a(payload, target2)
                Unit
            }
            else -> {
                val target2 = (target as Context)
                val payload = (payload as Int?)
                L5.a(payload, target2)
                Unit
            }
        }
    }
}
