/*
 * Sends the result of a Moloco banner or native ad creation to the matching handler on the
 * mediation adapter. Each constructor fixes the kind: the one taking a format and ad view listener
 * sets kind 0 for banners, and the one taking a native listener and activity sets kind 1. invoke
 * then casts the shared primary and secondary slots back to the types that constructor stored.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

import kotlin.jvm.functions.Function2;

public final class MolocoAdLoadCallback implements Function2 {
    // 0 handles a banner, 1 a native ad.
    public final int kind;
    public final MolocoMediationAdapter adapter;
    /**
     * Holds the ad format for a banner, or the native ad listener for a native ad.
     */
    public final Object primary;
    /**
     * Holds the ad view listener for a banner, or the activity for a native ad.
     */
    public final Object secondary;
    public final MaxAdapterResponseParameters params;

    public MolocoAdLoadCallback(MolocoMediationAdapter adapter, MaxNativeAdAdapterListener primary, MaxAdapterResponseParameters params, Activity secondary) {
        this.kind = 1;
        this.adapter = adapter;
        this.primary = primary;
        this.params = params;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke(Object ad, Object error) {
        switch (this.kind) {
            case 0:
                return MolocoMediationAdapter.onBannerCreated(this.adapter, (MaxAdFormat) this.primary, (MaxAdViewAdapterListener) this.secondary, this.params, (Banner) ad, (MolocoAdError.AdCreateError) error);
            default:
                // Any kind other than 0 is handled as native; the constructors only ever set 0 or
                // 1.
                return MolocoMediationAdapter.onNativeAdCreated(this.adapter, (MaxNativeAdAdapterListener) this.primary, this.params, (Activity) this.secondary, (NativeAd) ad, (MolocoAdError.AdCreateError) error);
        }
    }

    public MolocoAdLoadCallback(
            MolocoMediationAdapter adapter,
            MaxAdFormat primary,
            MaxAdViewAdapterListener secondary,
            MaxAdapterResponseParameters params) {
        this.kind = 0;
        this.adapter = adapter;
        this.primary = primary;
        this.secondary = secondary;
        this.params = params;
    }
}
