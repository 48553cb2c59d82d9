package app.ads.callbacks;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards main ad events to the mediation listener one to one. extraParams is never read; only
 * the listener call happens.
 */
public final class AdListenerCallbacks {
    /**
     * Fires ad load success callback.
     *
     * @param adapterAdListener Listener for main callbacks about the current ad event.
     * @param extraParams       Additional network param.
     */
    public static void fireAdLoadSuccess(AdapterAdListener adapterAdListener, @NotNull Map extraParams) {
        adapterAdListener.onAdLoadSuccess();
    }

    /**
     * Fires ad show failed callback.
     *
     * @param adapterAdListener Listener for main callbacks about the current ad event.
     * @param errorCode         Ad error to be sent.
     * @param errorMessage      Custom error message to be sent with the described error.
     * @param extraParams       Additional network param.
     */
    public static void fireAdShowFailed(AdapterAdListener adapterAdListener, int errorCode, String errorMessage, @NotNull Map extraParams) {
        // errorCode and errorMessage reach the listener exactly as given, and a null message is
        // not replaced.
        adapterAdListener.onAdShowFailed(errorCode, errorMessage);
    }


    /**
     * Fires ad load failed callback.
     *
     * @param adapterAdListener Listener for main callbacks about the current ad event.
     * @param errorType         Ad error type.
     * @param errorCode         Ad error code.
     * @param errorMessage      Ad error message.
     * @param extraParams       Additional network param.
     */
    public static void fireAdLoadFailed(AdapterAdListener adapterAdListener, @NotNull AdapterErrorType errorType, int errorCode, String errorMessage, @NotNull Map extraParams) {
        // errorType is marked NotNull but is not checked here; it is handed on as is.
        adapterAdListener.onAdLoadFailed(errorType, errorCode, errorMessage);
    }

    /**
     * Fires ad open callback.
     *
     * @param adapterAdListener The AdapterAdListener to be triggered.
     * @param extraParams       Additional network param.
     */
    public static void fireAdOpened(AdapterAdListener adapterAdListener, @NotNull Map extraParams) {
        adapterAdListener.onAdOpened();
    }

    /**
     * Fires ad click callback.
     *
     * @param adapterAdListener The AdapterAdListener with the callback.
     * @param extraParams       Additional network data.
     */
    public static void fireAdClicked(AdapterAdListener adapterAdListener, @NotNull Map extraParams) {
        // As in every method here, a null listener throws NullPointerException.
        adapterAdListener.onAdClicked();
    }
}
