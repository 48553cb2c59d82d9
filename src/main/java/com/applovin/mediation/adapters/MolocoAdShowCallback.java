/*
 * Bridges a two-argument Kotlin callback to the adapter's interstitial or rewarded creation
 * handlers, or to a sound-then-delegate wrapper, chosen by kind. For kinds 0 and 1, the captured
 * adapter, listener and parameters go to the adapter together with the created ad and its error.
 * For other kinds, the same three fields are read as a sound host, a sound effect and an inner
 * callback.
 */
package com.applovin.mediation.adapters;

import kotlin.Unit;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

import kotlin.jvm.functions.Function2;

import app.sound.SoundEffect;
import app.sound.SoundHost;
import app.sound.SoundKt;

public final class MolocoAdShowCallback implements Function2 {
    // 0 interstitial, 1 rewarded, otherwise plays a sound and delegates.
    public final int kind;
    public final Object adapter;
    public final Object listener;
    public final Object params;

    public MolocoAdShowCallback(Object adapter, int kind, Object listener, Object params) {
        this.kind = kind;
        this.adapter = adapter;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return MolocoMediationAdapter.onInterstitialCreated((MolocoMediationAdapter) this.adapter, (MaxInterstitialAdapterListener) this.listener, (MaxAdapterResponseParameters) this.params, (InterstitialAd) first, (MolocoAdError.AdCreateError) second);
            case 1:
                return MolocoMediationAdapter.onRewardedCreated((MolocoMediationAdapter) this.adapter, (MaxRewardedAdapterListener) this.listener, (MaxAdapterResponseParameters) this.params, (RewardedInterstitialAd) first, (MolocoAdError.AdCreateError) second);
            default:
                // The sound plays before the inner callback is invoked, and both callback
                // arguments are forwarded to it unchanged.
                SoundKt.sound((SoundHost) this.adapter, (SoundEffect) this.listener);
                ((Function2) this.params).invoke(first, second);
                // The inner callback's own return value is dropped; this path returns Unit.
                return Unit.INSTANCE;
        }
    }
}
