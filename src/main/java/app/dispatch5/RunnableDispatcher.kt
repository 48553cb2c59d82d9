package app.dispatch5

import android.os.Handler
import android.widget.ImageView
import batching.BatchCollector
import com.google.android.exoplayer2.audio.d
import com.google.android.exoplayer2.drm.b_2
import com.inmobi.media.Bj
import com.inmobi.media.gi_2
import com.inmobi.media.xa_2
import com.inmobi.media.yj
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import mf.m0_2
import staterestore.StateRestorer

/** Runnable whose body is selected by [kind]. */
class RunnableDispatcher(
    @JvmField val p1: Any?,
    @JvmField val kind: Int,
    @JvmField val p2: Any?,
    @JvmField val p3: Any?
) : Runnable {

    // Reports a show failure for a placement to the listener.
    constructor(listener: IUnityAdsShowListener, placementId: String, error: Throwable) : this(listener, 3, error, placementId)

    override fun run() {
        // Any kind other than 0 to 5 runs the DRM error branch.
        when (kind) {
            0 -> xa_2.a(p1 as gi_2, p2 as xa_2, p3 as String)
            1 -> yj.a(p1 as Bj, p2 as ImageView, p3 as c50.q_2)
            2 -> {
                val restorer = p1 as StateRestorer

                val attempts = p2 as kotlin.jvm.internal.y0_2

                val handler = p3 as Handler

                StateRestorer.`access$launchInitialStateRestore$attemptRestoreState`(restorer, attempts, handler)
            }

            // The secondary constructor stores the error in p2 and the placement in p3. This reads
            // them back in that order.
            3 -> UnityAds.a(p1 as IUnityAdsShowListener, p3 as String, p2 as Throwable)
            4 -> {
                val dispatcher = p1 as d.a_2

                val format = p2 as com.google.android.exoplayer2.n

                val evaluation = p3 as xd.g_2

                val listener = dispatcher.b
                // Both overloads receive the same format, the single-argument one first.
                m0_2.castNonNull(listener).onAudioInputFormatChanged(format)
                m0_2.castNonNull(listener).onAudioInputFormatChanged(format, evaluation)
            }

            5 -> {
                val collector = p1 as BatchCollector

                val handler = p2 as Handler

                val runnable = p3 as Runnable

                // Entries are cleared on the calling thread before the runnable is queued. The
                // runnable runs later on the handler's thread.
                collector.entries.clear()
                handler.post(runnable)
            }

            else -> {
                val dispatcher = p1 as b_2.a_2

                val listener = p2 as b_2

                val error = p3 as Exception

                listener.onDrmSessionManagerError(dispatcher.a, dispatcher.b, error)
            }
        }
    }
}
