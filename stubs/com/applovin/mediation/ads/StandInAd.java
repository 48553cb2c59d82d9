// Part of the AppLovin MAX stand-in (com.applovin.mediation.ads): the loaded ad, its reward and the
// not-ready and no-network errors that the stand-in ad classes hand their listeners. Not a class of the real SDK.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

final class StandInAd implements MaxAd {
    static final String NETWORK_NAME = "AppLovin";
    /** Runs the callbacks on the main thread, after the call that asked for them, as MAX does. */
    static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    private final MaxAdFormat format;
    private final String adUnitId;
    private String placement;

    StandInAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public double getRevenue() {
        return 0.0;
    }

    @Override
    public String getRevenuePrecision() {
        return "undefined";
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    static final MaxReward REWARD = new MaxReward() {
        @Override
        public String getLabel() {
            return "reward";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    /** MAX's code for showing a fullscreen ad that is not ready. */
    static final MaxError NOT_READY = error(-24, "Ad not ready");

    /** MAX's code for a load with no network. */
    static final MaxError NO_NETWORK = error(-1009, "No network");

    private static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
