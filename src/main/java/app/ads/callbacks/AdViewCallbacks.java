package app.ads.callbacks;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdViewListener;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards ad view events to the mediation listener. extraParams is never read in any method.
 */
public final class AdViewCallbacks {
    /**
     * Fires ad load success callback.
     *
     * @param adapterAdViewListener AdapterAdViewListener to be triggered.
     * @param adView                Ad view to be sent to the Mediation SDK.
     * @param layoutParams          Layout params for the ad view.
     * @param extraParams           Additional network param.
     */
    public static void fireAdViewLoaded(AdapterAdViewListener adapterAdViewListener, @NotNull View adView, @NotNull FrameLayout.LayoutParams layoutParams, Map extraParams) {
        // The view and its layout params go to the listener unchanged. Both are marked NotNull but
        // are not checked here, so a null reaches the listener.
        adapterAdViewListener.onAdLoadSuccess(adView, layoutParams);
    }

    /**
     * Fires ad left application callback.
     *
     * @param adapterAdViewListener AdapterAdViewListener to be triggered.
     * @param extraParams           Additional network param.
     */
    public static void fireAdLeftApplication(AdapterAdViewListener adapterAdViewListener, Map extraParams) {
        adapterAdViewListener.onAdLeftApplication();
    }

    /**
     * Fires ad screen presented callback.
     *
     * @param adapterAdViewListener AdapterAdViewListener to be triggered.
     * @param extraParams           Additional network param.
     */
    public static void fireAdScreenPresented(AdapterAdViewListener adapterAdViewListener, Map extraParams) {
        // Screen presented and dismissed are separate calls, and this class neither pairs them nor
        // checks their order.
        adapterAdViewListener.onAdScreenPresented();
    }

    /**
     * Fires ad screen dismissed callback.
     *
     * @param adapterAdViewListener AdapterAdViewListener to be triggered.
     * @param extraParams           Additional network param.
     */
    public static void fireAdScreenDismissed(AdapterAdViewListener adapterAdViewListener, Map extraParams) {
        adapterAdViewListener.onAdScreenDismissed();
    }
}
