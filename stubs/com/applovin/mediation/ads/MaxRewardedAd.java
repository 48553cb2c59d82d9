// Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX): one instance per ad unit, loads
// at once and shows a frame later on the main thread, with the callbacks in MAX's order: loaded; displayed,
// revenue paid, user rewarded, hidden. A load fails while the device has no network, as MAX's does.
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    /** MAX plays the video in its own activity, up a frame after showAd at the earliest: the app's work posted before (the loading popup's showing) runs first. */
    private static final long VIDEO_START_MS = 16;

    private final String adUnitId;
    private final Context context;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private StandInAd loadedAd;

    private MaxRewardedAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context.getApplicationContext();
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxRewardedAdListener listener) {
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

    public void loadAd() {
        StandInAd.post(() -> {
            if (context.getSystemService(ConnectivityManager.class).getActiveNetwork() == null) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, StandInAd.NO_NETWORK);
                return;
            }
            loadedAd = new StandInAd(MaxAdFormat.REWARDED, adUnitId);
            if (listener != null) listener.onAdLoaded(loadedAd);
        });
    }

    public void showAd(String placement, String customData) {
        final StandInAd ad = loadedAd;
        loadedAd = null;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(new StandInAd(MaxAdFormat.REWARDED, adUnitId), StandInAd.NOT_READY);
                return;
            }
            ad.setPlacement(placement);
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (listener != null) listener.onUserRewarded(ad, StandInAd.REWARD);
            if (listener != null) listener.onAdHidden(ad);
        }, VIDEO_START_MS);
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loadedAd = null;
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(adUnitId);
        }
    }
}
