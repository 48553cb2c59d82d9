// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd (AppLovin MAX): loads and shows at once on
// the main thread, with the callbacks in MAX's order: loaded; displayed, revenue paid, hidden.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private StandInAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * Every load succeeds in this stub, even with no network, unlike MAX, whose load then fails
     * through onAdLoadFailed.
     */
    public void loadAd() {
        StandInAd.post(() -> {
            loadedAd = new StandInAd(MaxAdFormat.INTERSTITIAL, adUnitId);
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    public void showAd(String placement, String customData) {
        final StandInAd ad = loadedAd;
        loadedAd = null;
        StandInAd.post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(new StandInAd(MaxAdFormat.INTERSTITIAL, adUnitId), StandInAd.NOT_READY);
                return;
            }
            ad.setPlacement(placement);
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loadedAd = null;
    }
}
