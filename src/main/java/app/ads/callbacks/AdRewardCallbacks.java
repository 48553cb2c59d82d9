package app.ads.callbacks;

import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;

import java.util.Map;

public final class AdRewardCallbacks {

    /**
     * Fires ad rewarded callback.
     *
     * @param adapterAdRewardListener AdapterAdRewardListener to be triggered.
     * @param extraParams             Additional network data.
     */
    static public void fireAdRewarded(AdapterAdRewardListener adapterAdRewardListener, Map extraParams) {
        // extraParams is never read, so null is accepted since nothing uses it.
        adapterAdRewardListener.onAdRewarded();
    }
}
