/*
 * Adapts a two-argument Kotlin callback into one of two ad-creation handlers. The handler depends
 * on kind, and the five objects captured at construction are passed along with the created ad and
 * its error. Kind 0 sends a native ad to the mediation adapter's native ad view handler; any other
 * kind sends an interstitial to the Unity bridge's handler.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.internal.unity_bridge.internal.UnityInterstitialBridge;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

import kotlin.jvm.functions.Function2;

public final class MolocoAdCreateCallback implements Function2 {
    // Selects which ad creation handler receives the result.
    public final int kind;
    /**
     * These five fields are untyped because their meaning depends on kind. For kind 0 they are the
     * adapter, ad format, ad view listener, response parameters and activity. For other kinds they
     * are a handler, the bridge, two strings and a load callback.
     */
    public final Object target;
    public final Object format;
    public final Object listener;
    public final Object parameters;
    public final Object extra;

    public MolocoAdCreateCallback(Object target, Object format, Object listener, Object parameters, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.format = format;
        this.listener = listener;
        this.parameters = parameters;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object ad, Object error) {
        switch (this.kind) {
            case 0:
                // The casts must match the objects captured for this kind, so a kind that
                // disagrees with the constructor arguments fails with ClassCastException here,
                // when the callback fires, not at construction.
                return MolocoMediationAdapter.onNativeAdViewCreated((MolocoMediationAdapter) this.target, (MaxAdFormat) this.format, (MaxAdViewAdapterListener) this.listener, (MaxAdapterResponseParameters) this.parameters, (Activity) this.extra, (NativeAd) ad, (MolocoAdError.AdCreateError) error);
            default:
                // Every kind other than 0 lands here, negative values included.
                return UnityInterstitialBridge.onInterstitialCreated((Handler) this.target, (UnityInterstitialBridge) this.format, (String) this.listener, (String) this.parameters, (MolocoUnityLoadCallback) this.extra, (InterstitialAd) ad, (MolocoAdError.AdCreateError) error);
        }
    }
}
