package app.ads.callbacks;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Static helpers that forward interaction events to the mediation listener. extraParams is
 * accepted but never read by any method here, so data passed there has no effect on the listener.
 */
public final class AdInteractionCallbacks {
    /**
     * Fires ad ended callback.
     *
     * @param adapterAdInteractionListener Listener for callbacks about the current ad interaction events.
     * @param extraParams                  Additional network param.
     */
    public static void fireAdEnded(AdapterAdInteractionListener adapterAdInteractionListener, @NotNull Map extraParams) {
        // A null listener throws NullPointerException here, because no method checks it first.
        adapterAdInteractionListener.onAdEnded();
    }

    /**
     * Fires ad started callback.
     *
     * @param adapterAdInteractionListener Listener for callbacks about the current ad interaction events.
     * @param extraParams                  Additional network param.
     */
    public static void fireAdStarted(AdapterAdInteractionListener adapterAdInteractionListener, @NotNull Map extraParams) {
        adapterAdInteractionListener.onAdStarted();
    }

    /**
     * Fires ad visible callback.
     *
     * @param adapterAdInteractionListener Listener for callbacks about the current ad interaction events.
     * @param extraParams                  Additional network param.
     */
    public static void fireAdVisible(AdapterAdInteractionListener adapterAdInteractionListener, @NotNull Map extraParams) {
        adapterAdInteractionListener.onAdVisible();
    }

    /**
     * Fires ad closed callback.
     *
     * @param adapterAdInteractionListener Listener for callbacks about the current ad interaction events.
     * @param extraParams                  Additional network param.
     */
    public static void fireAdClosed(AdapterAdInteractionListener adapterAdInteractionListener, @NotNull Map extraParams) {
        adapterAdInteractionListener.onAdClosed();
    }
}
