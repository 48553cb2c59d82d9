/*
 * Packs a kind tag and two captured values into one object that implements many unrelated
 * listener, resolver and callback interfaces. When a callback fires, the matching override casts
 * target and argument back to the types that kind implies. It then forwards them, with the
 * callback's own parameters, to a static or instance method of another class. Overrides that serve
 * several kinds branch on kind and send every unmatched value to their else branch, while the rest
 * never read kind. A kind paired with the wrong payload fails only when the callback runs, with a
 * cast exception; ResultRouter creates kind 0 instances whose dispose removes its listener.
 */
package screens

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import androidx.work.RxWorker
import androidx.work.WorkerKt

import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.ads.model.ApsInitConfig
import com.amazon.aps.ads.model.ApsInitializationStatus
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.applovin.impl.h5
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.applovin.mediation.adapters.MolocoMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.my.target.c3_2
import com.my.target.common.MyTargetActivity
import com.my.target.f1_2
import com.my.target.g7_2
import com.my.target.h3_2
import com.my.target.hc_2
import com.my.target.j0_2
import com.my.target.l1_2
import com.my.target.l3_2
import com.my.target.nb_2
import com.my.target.o0_2
import com.my.target.p3_2
import com.my.target.t_2
import com.my.target.v5_2
import com.my.target.w3_2

import java.util.concurrent.Executor

import async.dispatcher.DeferredValue
import reactive.SingleTask

/**
 * One callback object shared by many listener interfaces; [kind] selects which call
 * [target] and [argument] are handed to.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Subscription,
    ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    CallbackToFutureAdapter.Resolver<Any?>,
    com.my.target.l.b_2, f1_2.a_2, j0_2.d, l1_2, o0_2, ApsAsyncUtil.ApsReturnRunnable,
    ApsInitializationListener, Function<Any?, Any?>, OnUserEarnedRewardListener,
    MolocoBidTokenListener {

    /**
     * Kind 24 keeps the context as target and the key as argument, the pairing that run() casts
     * back before calling Aps.c.
     */
    constructor(key: String, context: Context) : this(24, context, key)

    /**
     * Each listed kind expects target to be an AnalyticsListener.EventTime and argument to be the
     * payload named in its cast: kind 9 needs a VideoSize, kind 7 a list. Kinds 3 and 11 and any
     * other unlisted value fall through to the else branch, which treats argument as
     * TrackSelectionParameters.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            1 -> DefaultAnalyticsCollector.U(
                target as AnalyticsListener.EventTime,
                argument as PlaybackParameters,
                listener as AnalyticsListener
            )

            2 -> DefaultAnalyticsCollector.j0(
                target as AnalyticsListener.EventTime,
                argument as Player.Commands,
                listener as AnalyticsListener
            )

            4 -> DefaultAnalyticsCollector.l0(
                target as AnalyticsListener.EventTime,
                argument as AudioAttributes,
                listener as AnalyticsListener
            )

            5 -> DefaultAnalyticsCollector.e0(
                target as AnalyticsListener.EventTime,
                argument as Metadata,
                listener as AnalyticsListener
            )

            6 -> DefaultAnalyticsCollector.h0(
                target as AnalyticsListener.EventTime,
                argument as Tracks,
                listener as AnalyticsListener
            )

            7 -> DefaultAnalyticsCollector.Y(
                target as AnalyticsListener.EventTime,
                argument as List<*>,
                listener as AnalyticsListener
            )

            8 -> DefaultAnalyticsCollector.c0(
                target as AnalyticsListener.EventTime,
                argument as DeviceInfo,
                listener as AnalyticsListener
            )

            9 -> DefaultAnalyticsCollector.f(
                target as AnalyticsListener.EventTime,
                argument as VideoSize,
                listener as AnalyticsListener
            )

            10 -> DefaultAnalyticsCollector.B(
                target as AnalyticsListener.EventTime,
                argument as CueGroup,
                listener as AnalyticsListener
            )

            else -> DefaultAnalyticsCollector.r(
                target as AnalyticsListener.EventTime,
                argument as TrackSelectionParameters,
                listener as AnalyticsListener
            )
        }
    }

    /**
     * Runs when a listener iteration finishes. Target must be the DefaultAnalyticsCollector itself
     * and argument the Player, and commandInfo is forwarded unchanged; kind is not consulted.
     */
    override fun invoke(
        listener: Any,
        commandInfo: FlagSet
    ) {
        DefaultAnalyticsCollector.G(
            target as DefaultAnalyticsCollector,
            argument as Player,
            listener as AnalyticsListener,
            commandInfo
        )
    }

    /**
     * Ignores kind: target must be an hc_2 and argument a String, otherwise the cast throws here.
     */
    override fun a() {
        (target as hc_2).d(
            argument as String
        )
    }

    /**
     * Kind 12 stores an IntArray argument, and every other kind stores a String. Both results are
     * cast to List<Nothing> without a check, so the element type is never verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(
        trackIndex: Int,
        trackGroup: TrackGroup,
        trackIndices: IntArray
    ): List<Nothing> = when (kind) {
        12 -> DefaultTrackSelector.d(
            target as DefaultTrackSelector.Parameters,
            argument as IntArray,
            trackIndex,
            trackGroup,
            trackIndices
        )

        else -> DefaultTrackSelector.b(
            target as DefaultTrackSelector.Parameters,
            argument as String,
            trackIndex,
            trackGroup,
            trackIndices
        )
    } as List<Nothing>

    /**
     * Removal is by key alone. After sendResult has consumed the listener this changes nothing,
     * and if the key was registered again since, the newer listener is removed too.
     */
    override fun dispose() {
        val router = target as ResultRouter
        val key = argument as String
        router.listeners.remove(key)
    }

    /**
     * Returns whatever Aps.c yields for the stored context and key, matching the secondary
     * constructor.
     */
    override fun run(): Any? {
        val key = argument as String
        return Aps.c(
            target as Context,
            key
        )

    }

    /**
     * Kinds 14 to 16 each route the completer to a different helper, and any other kind is treated
     * as the rxjava3 RxWorker case. Per CallbackToFutureAdapter, the returned object only labels
     * the future for debugging.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        14 -> CoroutineAdapterKt.a(
            target as DeferredValue,
            argument,
            completer
        )

        15 -> RxWorker.b(
            target as RxWorker,
            argument as SingleTask,
            completer
        )

        // Kind 16 expects an Executor target and a no-argument function as the argument.
        16 -> WorkerKt.c(
            target as Executor,
            argument as () -> Any?,
            completer
        )

        else -> androidx.work.rxjava3.RxWorker.b(
            target as androidx.work.rxjava3.RxWorker,
            argument as reactive3.SingleTask,
            completer
        )
    }

    /**
     * Kind 18 expects a c3_2 target with a w3_2 argument and narrows tag to h3_2, while every
     * other kind expects l3_2, v5_2 and p3_2. errorTag is passed on unchanged in both.
     */
    override fun a(
        tag: t_2,
        errorTag: com.my.target.m_2
    ) {
        when (kind) {
            18 -> (target as c3_2).b(
                argument as w3_2,
                tag as h3_2,
                errorTag
            )

            else -> (target as l3_2).b(
                argument as v5_2,
                tag as p3_2,
                errorTag
            )
        }
    }

    /**
     * decorView and insets arrive untyped and are cast to View and WindowInsets, so a null for
     * either throws before target is reached.
     */
    override fun a(
        decorView: Any?,
        insets: Any?
    ): Any? = (target as MyTargetActivity.a_2).a(
        argument as FrameLayout,
        decorView as View,
        insets as WindowInsets
    )

    /**
     * Kind is ignored; target must be a g7_2 and argument a com.my.target.k.
     */
    override fun b() {
        (target as g7_2).b(
            argument as com.my.target.k
        )
    }

    /**
     * The incoming result is narrowed to com.my.target.b_2 and paired with the stored nb_2.a_2
     * argument.
     */
    override fun a(result: Any?) {
        (target as nb_2).a(
            argument as nb_2.a_2,
            result as com.my.target.b_2
        )
    }

    /**
     * The stored MotionEvent is combined with each input, which must be an h5.
     */
    override fun apply(input: Any?): Any? = com.applovin.impl.sdk.ad.b_2.x(
        target as com.applovin.impl.sdk.ad.b_2,
        argument as MotionEvent,
        input as h5
    )

    /**
     * Keeps the init config and the listener to forward to; the reported status is passed through
     * unchanged.
     */
    override fun onInitializationCompleted(status: ApsInitializationStatus) {
        Aps.b(
            target as ApsInitConfig,
            argument as ApsInitializationListener,
            status
        )
    }

    /**
     * Kind 27 routes the reward to the Google Ad Manager adapter, and every other kind goes to
     * GoogleMediationAdapter, each with the stored String argument.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            27 -> GoogleAdManagerMediationAdapter.a(
                target as GoogleAdManagerMediationAdapter,
                argument as String,
                item
            )

            else -> GoogleMediationAdapter.a(
                target as GoogleMediationAdapter,
                argument as String,
                item
            )
        }
    }

    /**
     * Both the token and the error type are forwarded together with the stored
     * MaxSignalCollectionListener.
     */
    override fun onBidTokenResult(token: String, error: MolocoAdError.ErrorType) {
        MolocoMediationAdapter.h(
            target as MolocoMediationAdapter,
            argument as MaxSignalCollectionListener,
            token,
            error
        )
    }
}
