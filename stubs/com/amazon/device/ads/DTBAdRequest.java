// Stand-in for com.amazon.device.ads.DTBAdRequest (Amazon Publisher Services): no bid service is reached
// here, so every request fails at once with no fill and the wrapper loads the MAX ad without a bid.
package com.amazon.device.ads;

import android.content.Context;

public class DTBAdRequest {
    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        callback.onFailure(new AdError("No fill"));
    }
}
