/*
 * Defers one of many unrelated actions until it is run. The constructor stores a target object and
 * a case number, and run() uses the number to pick the action applied to that target. Each case
 * casts the stored object to the type its action needs, so the number and the object must be
 * paired at construction. A mismatch surfaces as a ClassCastException only when run() executes.
 * The holder itself keeps no changing state; all effects fall on the target.
 */
package androidx.compose.material.ripple;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;
import androidx.work.ListenableFutureKt;

import app.video.VideoSurfaceHost;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.b_2;
import com.my.target.a3_2;
import com.my.target.bc_2;
import com.my.target.common.MyTargetContentProvider;
import com.my.target.d9_2;
import com.my.target.e3_2;
import com.my.target.g5_2;
import com.my.target.j3_2;
import com.my.target.m0_2;
import com.my.target.u9_2;
import com.my.target.yb_2;

import app.concurrent.CompletionHandle;

import java.util.concurrent.Future;

import app.resources.DisposableResource;

import kotlinx.coroutines.DisposableHandle;

public final class a_2 implements Runnable {
    /**
     * Selects the action in run(). Values 0 through 27 have their own cases, and every other
     * value, including negatives, falls to the default branch.
     */
    public final int b;
    /**
     * The sole input of the chosen action, fixed for the life of this task and not checked for
     * null here.
     */
    public final Object c;

    public a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.c;
        switch (this.b) {
            // Cases 0 through 5 hand the target to a static method of the matching class instead
            // of calling a method on it directly.
            case 0:
                RippleHostView.a((RippleHostView) obj);
                return;
            case 1:
                Carousel.a((Carousel) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.Q((DefaultAnalyticsCollector) obj);
                return;
            case 3:
                CompositingVideoSinkProvider.a((CompositingVideoSinkProvider) obj);
                return;
            case 4:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) obj);
                return;
            case 5:
                ListenableFutureKt.e((CompletionHandle) obj);
                return;
            // Cases 6 and 7 both release their target through dispose(), but against two different
            // handle types, so the number must match the interface the object implements.
            case 6:
                ((DisposableResource) obj).dispose();
                return;
            case 7:
                ((DisposableHandle) obj).dispose();
                return;
            // A plain field decrement on the target, with no method call and no other effect.
            case 8:
                ((io.bidmachine.media3.exoplayer.video.c) obj).q--;
                return;
            // Cases 9 through 18 each call a single no-argument method on the cast target, and
            // what happens depends entirely on that target.
            case 9:
                ((a3_2) obj).b();
                return;
            case 10:
                ((bc_2) obj).b();
                return;
            case 11:
                ((d9_2) obj).e();
                return;
            case 12:
                ((e3_2) obj).g();
                return;
            case 13:
                // The nested type e3_2.b_2 is a different class from e3_2 in case 12, so the two
                // cases need different objects.
                e3_2.b_2 task = (e3_2.b_2) obj;
                task.d();
                return;
            case 14:
                ((g5_2) obj).q();
                return;
            case 15:
                ((j3_2) obj).a();
                return;
            case 16:
                ((m0_2) obj).c();
                return;
            case 17:
                ((u9_2) obj).b();
                return;
            case 18:
                ((yb_2) obj).a();
                return;
            case 19:
                // Tears down the host's surface pair: listeners first, then the texture and the
                // surface, then the fields.
                VideoSurfaceHost host = (VideoSurfaceHost) obj;
                Surface surface = host.surface;
                if (surface != null) {
                    // Listeners are told while the Surface is still unreleased, so the object they
                    // receive is still valid at that moment.
                    for (VideoSurfaceHost.VideoSurfaceListener listener : host.listeners) {
                        listener.onVideoSurfaceDestroyed(surface);
                    }
                }
                SurfaceTexture surfaceTexture = host.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a repeated run do nothing. With surface null, no
                // listener is notified and nothing is released a second time.
                host.surfaceTexture = null;
                host.surface = null;
                return;
            case 20:
                ((Future) obj).cancel(false);
                return;
            case 21:
                ((MyTargetContentProvider) obj).a();
                return;
            // Cases 22 through 27 again pass the target to a static method of its own class.
            case 22:
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) obj);
                return;
            case 23:
                MessagingServiceImpl.d((CommunicatorMessageImpl) obj);
                return;
            case 24:
                MaxFullscreenAdImpl.m((MaxFullscreenAdImpl) obj);
                return;
            case 25:
                MaxFullscreenAdImpl.b_2.d((MaxFullscreenAdImpl.b_2) obj);
                return;
            case 26:
                b_2.a((b_2) obj);
                return;
            case 27:
                com.applovin.impl.sdk.f.a((com.applovin.impl.sdk.f) obj);
                return;
            // Any b outside 0 to 27 also lands here, so a bad number does not silently do nothing.
            // It fails the cast unless the target happens to be this network type.
            default:
                com.applovin.impl.sdk.network.b_2.d((com.applovin.impl.sdk.network.b_2) obj);
                return;
        }
    }
}
