/*
 * Adapts one target object to many media3, advertising SDK and local callback interfaces, so a
 * single class can stand in for many small callbacks. Each instance pairs a target with an integer
 * kind fixed at construction. Every interface method casts the target to the type it expects and
 * forwards its arguments there. Methods shared by several interfaces, such as a(), a(boolean), b()
 * and invoke(Object), switch on kind to pick the body, and any kind without its own case takes the
 * default branch. A kind paired with a target of the wrong type only fails, with
 * ClassCastException, when that callback actually runs.
 */
package app.dispatch;

import android.content.Context;
import android.view.View;

import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;

import com.obnenor.advertizer.Advertizer;
import com.obnenor.advertizer.ads.FullscreenAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.my.target.InstreamResearch;
import com.my.target.a1_2;
import com.my.target.a3_2;
import com.my.target.a5_2;
import com.my.target.b1_2;
import com.my.target.bc_2;
import com.my.target.c8;
import com.my.target.common.MyTargetActivity;
import com.my.target.d8_2;
import com.my.target.d9_2;
import com.my.target.dc_2;
import com.my.target.e3_2;
import com.my.target.f1_2;
import com.my.target.f5_2;
import com.my.target.g5_2;
import com.my.target.gc_2;
import com.my.target.j0_2;
import com.my.target.j3_2;
import com.my.target.l;
import com.my.target.l1_2;
import com.my.target.m8_2;
import com.my.target.q6_2;
import com.my.target.q8_2;
import com.my.target.ra_2;
import com.my.target.s3_2;
import com.my.target.s6_2;
import com.my.target.t_2;
import com.my.target.u3_2;
import com.my.target.u7_2;
import com.my.target.ua_2;
import com.my.target.x0;
import com.my.target.x_2;
import com.my.target.y5;
import com.my.target.y8;

import java.util.List;

import reactive.AppLogger;
import reactive.EventEmitter;

import functions.ThrowingPredicate;

import buffers.CardSlideListener;

import decoders.PooledDecoder;

import decoding.DecodedBuffer;

public final class CallbackDispatcher implements AppLovinSdk.SdkInitializationListener, ThrowingPredicate, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, Consumer, DecodedBuffer.Releaser, AppLogger, s3_2.b_2, a3_2.b_2, f1_2.a_2, a1_2.a_2, dc_2.a_2, l1_2, m8_2, gc_2.d, f5_2.b_2, com.my.target.d.a_2, j0_2.e.a_2, q8_2.a_2, l.b_2, s6_2.b_2.a_2, x_2.a_2, x0.a_2 {
    // Selects which callback body runs for the shared interface methods.
    public final int kind;
    /**
     * Receiver of every forwarded call; its runtime type must match the cast made by whichever
     * method and kind are used.
     */
    public final Object target;

    /**
     * Stores the pair without checks, so a null or mismatched target is only discovered when a
     * callback fires.
     */
    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public void a(Context ctx) {
        ((g5_2) this.target).a(ctx);
    }

    @Override
    public void accept(Object obj) {
        // Each CuesWithTiming item is handed, together with the extractor, to the extractor's
        // static handler; a non-cue item throws ClassCastException.
        SubtitleExtractor.a((SubtitleExtractor) this.target, (CuesWithTiming) obj);
    }

    @Override
    public void a(t_2 mediaAdView, com.my.target.m_2 result) {
        // Kind 11 routes the view and result to the research object; every other kind expects the
        // target and the view to be the other pair of types.
        switch (this.kind) {
            case 11:
                ((InstreamResearch) this.target).a((u3_2) mediaAdView, result);
                break;
            default:
                ((ra_2) this.target).a((ua_2) mediaAdView, result);
                break;
        }
    }

    @Override
    public void a() {
        // Eight bodies share this no-argument callback: kinds 14, 19, 21, 23, 24, 27 and 28 each
        // have a case, and any other kind goes to the static call on the default type. Kind 19
        // finishes the activity directly.
        switch (this.kind) {
            case 14:
                ((b1_2) this.target).a();
                break;
            case 19:
                ((MyTargetActivity) this.target).finish();
                break;
            case 21:
                ((f5_2) this.target).a();
                break;
            case 23:
                ((j0_2) this.target).g();
                break;
            case 24:
                ((j3_2) this.target).h();
                break;
            case 27:
                s6_2.g((s6_2) this.target);
                break;
            case 28:
                ((u7_2) this.target).b();
                break;
            default:
                y8.a((y8) this.target);
                break;
        }
    }

    @Override
    public void a(Object payload) {
        ((c8) this.target).a((y5) payload);
    }

    @Override
    public boolean test(Object obj) {
        // The filter held as target decides, through a static check, whether obj matches.
        return Advertizer.matchesFilter((EventFilter) this.target, obj);
    }

    @Override
    public void releaseOutputBuffer(DecodedBuffer output) {
        // Returns a decoded output buffer to its decoder's pool: the slot is cleared before being
        // added back to freeOutputs, so whoever takes it next starts from an empty buffer.
        PooledDecoder decoder = (PooledDecoder) this.target;
        CardSlideListener vpaidView = (PooledDecoder.OutputSlot) output;
        // Throws NullPointerException on a null target before the buffer is cleared or pooled.
        decoder.getClass();
        vpaidView.clear();
        decoder.freeOutputs.add(vpaidView);
    }

    @Override
    public void a(View bannerCanvas, int intValue) {
        ((d9_2) this.target).a(bannerCanvas, intValue);
    }

    @Override
    public void subscribe(EventEmitter genericAnnotations) {
        // Hands the emitter to the fullscreen ad held as target when a subscription starts.
        FullscreenAd.onSubscribe((FullscreenAd) this.target, genericAnnotations);
    }

    @Override
    public void a(boolean enabled) {
        // Kinds 12, 15 and 17 each have their own target type; any other kind treats the target as
        // the default type.
        switch (this.kind) {
            case 12:
                ((a3_2) this.target).a(enabled);
                break;
            case 15:
                ((bc_2) this.target).a(enabled);
                break;
            case 17:
                ((d8_2) this.target).a(enabled);
                break;
            default:
                ((e3_2) this.target).a(enabled);
                break;
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Converts a seek time in microseconds into the sample number the binary search aims for,
        // as computed by the stream metadata.
        return ((FlacStreamMetadata) this.target).getSampleNumber(timeUs);
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Advertizer.onSdkInitialized((Advertizer) this.target, appLovinSdkConfiguration);
    }

    @Override
    public void invoke(Object invoke, FlagSet endEvent) {
        // Iteration-finished event for a ListenerSet: the listener and the collected event flags
        // go to the player's static handler.
        SimpleBasePlayer.s((SimpleBasePlayer) this.target, (Player.Listener) invoke, endEvent);
    }

    @Override
    public void b() {
        // Kind 13 calls g() on its target; every other kind calls e() on the nested type.
        switch (this.kind) {
            case 13:
                ((a5_2) this.target).g();
                break;
            default:
                ((q6_2.e) this.target).e();
                break;
        }
    }

    @Override
    public void invoke(Object obj) {
        // Kind 2 treats the target as Tracks and any other kind as MediaMetadata. Each is passed
        // with the listener to a static SimpleBasePlayer helper, so one dispatcher delivers one
        // snapshot to every listener it is invoked for.
        switch (this.kind) {
            case 2:
                SimpleBasePlayer.d((Tracks) this.target, (Player.Listener) obj);
                break;
            default:
                SimpleBasePlayer.F((MediaMetadata) this.target, (Player.Listener) obj);
                break;
        }
    }

    @Override
    public List create(int componentType, TrackGroup canvas, int[] cornerRadius) {
        // Builds track info for one group from the selector parameters held as target; the group,
        // component type and int array are passed straight through.
        return DefaultTrackSelector.a((DefaultTrackSelector.Parameters) this.target, componentType, canvas, cornerRadius);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // Every adaptive selection requested here is created by the random-selection factory held
        // as target.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }
}
