/*
 * Defers one of twenty-nine unrelated callback invocations so they can be posted to a handler or
 * executor as a single Runnable type. The constructor stores an integer selector plus up to three
 * untyped objects, and run() switches on the selector to cast those objects and forward them to
 * the matching call. Each branch relies on the creator pairing the mode with objects of exactly
 * the types that branch casts to; a mismatch surfaces only when run() executes, as a
 * ClassCastException.
 */
package exoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.s_2;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.A3;
import com.inmobi.media.Ao;
import com.inmobi.media.Ik;
import com.inmobi.media.Tk;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.g1_2;
import com.inmobi.media.gi_2;
import com.inmobi.media.ho_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.la_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import io.bidmachine.AdsFormat;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

import mf.Util;

import org.json.JSONObject;

import installation.t_2;
import installation.x_2;

import pt.u_2;
import pt.z_2;

import ut.c0_2;
import ut.n0_2;
import ut.q_2;
import ut.y_2;

import yads.at1;
import yads.bl3;
import yads.bn1;
import yads.bo1;
import yads.cj3;
import yads.cl;
import yads.cn1;
import yads.dp1;
import yads.fl3;
import yads.g81;
import yads.hm1;
import yads.jf3;
import yads.l00_2;
import yads.l51;
import yads.mx0;
import yads.nm;
import yads.ok0;
import yads.pk0;
import yads.tm1;
import yads.ua1;
import yads.ut1;
import yads.va0;
import yads.ym1;

/** Runs one of several deferred calls, chosen by {@code mode}, on the stored target and arguments. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 28 have their own cases and any other value, including
     * negatives, falls to the default branch.
     */
    public final int mode;
    /**
     * Receiver of the forwarded call in most branches; in some branches it is instead passed as
     * the first argument to a static helper.
     */
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Takes the target before the mode, unlike the field order; nothing is validated or cast here,
     * so wrong types fail only when run() executes.
     */
    public DispatchRunnable(Object target, int mode, Object arg1, Object arg2) {
        this.mode = mode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                com.google.android.exoplayer2.Format format = (com.google.android.exoplayer2.Format) this.arg1;
                xd.DecoderReuseEvaluation reuseEvaluation = (xd.DecoderReuseEvaluation) this.arg2;
                // The listener is read from the dispatcher when run() executes, not when this
                // object is built, so a listener swapped in between is the one notified.
                VideoRendererEventListener videoListener = dispatcher.listener;
                Util.castNonNull(videoListener).onVideoInputFormatChanged(format);
                // Both overloads are invoked in sequence with the same format, the second also
                // carrying the decoder reuse evaluation, so a listener overriding either form sees
                // the change.
                Util.castNonNull(videoListener).onVideoInputFormatChanged(format, reuseEvaluation);
                return;
            case 1:
                at1 errorReceiver = (at1) this.target;
                at1.a(errorReceiver, (String) this.arg1, (Throwable) this.arg2);
                return;
            case 2:
                bn1 handler = (bn1) this.target;
                handler.a((cn1) this.arg1, (hm1) this.arg2);
                return;
            case 3:
                bo1.a((bo1) this.target, (fl3) this.arg1, (bl3) this.arg2);
                return;
            case 4:
                ((cj3) this.target).b((mx0) this.arg1, (va0) this.arg2);
                return;
            case 5:
                ((cl) this.target).b((mx0) this.arg1, (va0) this.arg2);
                return;
            case 6:
                dp1.a((dp1) this.target, (View) this.arg1, (nm) this.arg2);
                return;
            case 7:
                g81.a((HashSet) this.target, (ua1) this.arg1, (jf3) this.arg2);
                return;
            case 8:
                ((ok0) this.target).a((pk0) this.arg1, (Exception) this.arg2);
                return;
            case 9:
                tm1 callback = (tm1) this.target;
                callback.a((l51) this.arg1, (ym1) this.arg2);
                return;
            case 10:
                ut1.a((ut1) this.target, (Context) this.arg1, (l00_2) this.arg2);
                return;
            case 11:
                // Records a non-fatal throwable with its map of extra values against the currently
                // open session.
                t_2 core = (t_2) this.target;
                Throwable throwable = (Throwable) this.arg1;
                Map map = (Map) this.arg2;
                ph.m_2 controller = core.h;
                // This is the thread executing this runnable, not necessarily the thread on which
                // the throwable was raised.
                Thread currentThread = Thread.currentThread();
                long currentTimeMillis = System.currentTimeMillis();
                x_2 exceptionHandler = controller.n;
                // The event is written only when there is no exception handler or its flag reads
                // false; otherwise the call returns without recording anything.
                if (exceptionHandler == null || !exceptionHandler.e_3.get()) {
                    // Integer division truncates to whole seconds; for example 1_700_000_001_999
                    // ms becomes 1_700_000_001 s.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = controller.f();
                    // With no open session the event is dropped after a warning, rather than
                    // stored without a session id.
                    if (sessionId == null) {
                        mh.e.getLogger().w("Tried to write a non-fatal exception while no session was open.");
                    } else {
                        rh.c eventMetadata = new rh.c(sessionId, timestampSeconds, map);
                        controller.m.persistNonFatalEvent(throwable, currentThread, eventMetadata);
                    }
                }
                return;
            case 12:
                pt.h.a_2 cache = (pt.h.a_2) this.target;
                pt.h.b_2 task = (pt.h.b_2) this.arg1;
                AdsFormat adsFormat = (AdsFormat) this.arg2;
                int ignoredStatic = pt.h.a_2.d;
                task.run();
                String key = task.b;
                // Entries are looked up per ad format and removed by the task's key while holding
                // the cache's lock object; the removal happens only after task.run() has returned.
                synchronized (cache.c) {
                    Map formatEntries = (Map) cache.b.get(adsFormat);
                    // A format with no entry map has nothing to remove, so the key is ignored.
                    if (formatEntries != null) {
                        formatEntries.remove(key);
                    }
                }
                return;
            case 13:
                pt.o_2 gamObject = (pt.o_2) this.target;
                Context context = (Context) this.arg1;
                z_2 loadListener = (pt.h.b_2.a_2) this.arg2;
                try {
                    // The state is set before loading starts; if loadAd throws, the state stays
                    // Loading and the failure is only reported through the listener.
                    gamObject.f = pt.o_2.a_2.Loading;
                    gamObject.loadAd(context, loadListener);
                } catch (Throwable loadError) {
                    fu.a_2.w(loadError);
                    loadListener.onAdLoadFailed(gamObject, pz.a_2.throwable("Exception loading InternalGAM object", loadError));
                }
                return;
            case 14:
                pt.t_2 gamShowObject = (pt.t_2) this.target;
                Activity activity = (Activity) this.arg1;
                u_2 showListener = (u_2) this.arg2;
                try {
                    // As with loading, the state is marked Showing first and remains so when
                    // showing fails.
                    gamShowObject.f = pt.o_2.a_2.Showing;
                    gamShowObject.c(activity, showListener);
                } catch (Throwable showError) {
                    fu.a_2.w(showError);
                    showListener.onAdShowFailed(pz.a_2.throwable("Exception showing InternalGAM object", showError));
                }
                return;
            case 15:
                qi.e intentService = (qi.e) this.target;
                Intent intent = (Intent) this.arg1;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.arg2;
                int ignoredServiceStatic = qi.e.h;
                try {
                    // The finally block completes the task with a null result whether handleIntent
                    // returns or throws; a thrown exception still propagates out of run()
                    // afterwards.
                    intentService.handleIntent(intent);
                } finally {
                    taskCompletionSource.setResult(null);
                }
                return;
            case 16:
                com.google.android.exoplayer2.source.j.a_2 sourceEventDispatcher = (com.google.android.exoplayer2.source.j.a_2) this.target;
                com.google.android.exoplayer2.source.j sourceListener = (com.google.android.exoplayer2.source.j) this.arg1;
                te.k loadData = (te.k) this.arg2;
                // The dispatcher's own two stored values are passed ahead of the load data.
                sourceListener.onDownstreamFormatChanged(sourceEventDispatcher.a, sourceEventDispatcher.b, loadData);
                return;
            case 17:
                s_2 periodQueue = (s_2) this.target;
                com.google.common.collect.t_2.a_2 periodIdsBuilder = (com.google.common.collect.t_2.a_2) this.arg1;
                com.google.android.exoplayer2.source.i_2.b_2 periodId = (com.google.android.exoplayer2.source.i_2.b_2) this.arg2;
                // The builder is turned into a list only when this runs, so it holds whatever
                // entries were added to it before then.
                periodQueue.c.updateMediaPeriodQueueInfo(periodIdsBuilder.build(), periodId);
                return;
            case 18:
                com.google.android.exoplayer2.t_2.a_2 forwardingListener = (com.google.android.exoplayer2.t_2.a_2) this.target;
                Pair eventParameters = (Pair) this.arg1;
                Exception drmError = (Exception) this.arg2;
                // The pair carries an Integer first and a period id second; they are unpacked and
                // passed along with the error.
                forwardingListener.outer.h.onDrmSessionManagerError((Integer) eventParameters.first,
                        (com.google.android.exoplayer2.source.i_2.b_2) eventParameters.second, drmError);
                return;
            case 19:
                AdsMediaSource.b_2 prepareListener = (AdsMediaSource.b_2) this.target;
                te.m_2 mediaPeriodId = (com.google.android.exoplayer2.source.i_2.b_2) this.arg1;
                IOException prepareError = (IOException) this.arg2;
                AdsMediaSource adsMediaSource = prepareListener.outer;
                // Only the period id's two stored values reach the error handler, together with
                // the owning media source and the IOException.
                adsMediaSource.n_3.handlePrepareError(adsMediaSource, mediaPeriodId.b, mediaPeriodId.c, prepareError);
                return;
            case 20:
                q_2 internalAd = (q_2) this.target;
                Context adContext = (Context) this.arg1;
                c0_2 adLoadListener = (n0_2.b_2) this.arg2;
                try {
                    internalAd.h = q_2.a_2.Loading;
                    internalAd.loadAd(adContext, adLoadListener);
                } catch (Throwable loadError) {
                    fu.a_2.w(loadError);
                    adLoadListener.onAdLoadFailed(internalAd, pz.a_2.throwable("Exception loading InternalAd object", loadError));
                }
                return;
            case 21:
                y_2 showableAd = (y_2) this.target;
                Activity adActivity = (Activity) this.arg1;
                ut.z_2 adShowListener = (ut.z_2) this.arg2;
                try {
                    showableAd.h = q_2.a_2.Showing;
                    showableAd.d(adActivity, adShowListener);
                } catch (Throwable showError) {
                    fu.a_2.w(showError);
                    adShowListener.onAdShowFailed(pz.a_2.throwable("Exception showing InternalAd object", showError));
                }
                return;
            case 22:
                io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.b_2 bidPrepareListener = (io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.b_2) this.target;
                io.bidmachine.media3.exoplayer.source.l.b_2 bidPeriodId = (io.bidmachine.media3.exoplayer.source.l.b_2) this.arg1;
                IOException bidPrepareError = (IOException) this.arg2;
                io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource bidAdsMediaSource = bidPrepareListener.outer;
                // Same shape as the IOException handling above: the owning source, the period id's
                // two values and the error are forwarded.
                bidAdsMediaSource.n.handlePrepareError(bidAdsMediaSource, bidPeriodId.b, bidPeriodId.c, bidPrepareError);
                return;
            case 23:
                A3 viewHandler = (A3) this.target;
                A3.a(viewHandler, (ViewGroup) this.arg1, (Ao) this.arg2);
                return;
            case 24:
                l1_2 adUnit = (l1_2) this.target;
                Ik.a(adUnit, (Ik) this.arg1, (InMobiAdRequestStatus) this.arg2);
                return;
            case 25:
                InMobiUnifiedIdInterface inMobiUnifiedIdInterface = (InMobiUnifiedIdInterface) this.target;
                JSONObject payload = (JSONObject) this.arg1;
                Error error = (Error) this.arg2;
                Tk.b(inMobiUnifiedIdInterface, payload, error);
                return;
            case 26:
                ho_2.a((AdConfig.WebAssetCacheConfig) this.target, (ho_2) this.arg1, (Context) this.arg2);
                return;
            case 27:
                l1_2.a((l1_2) this.target, (t50.a_2) this.arg1, (t50.l) this.arg2);
                return;
            case 28:
                la_2.a((la_2) this.target, (gi_2) this.arg1, (Context) this.arg2);
                return;
            // Reached for every mode not matched above; it calls the same la_2.a helper as mode 28
            // but casts the middle argument to g1_2 instead of gi_2.
            default:
                la_2.a((la_2) this.target, (g1_2) this.arg1, (Context) this.arg2);
                return;
        }
    }
}
