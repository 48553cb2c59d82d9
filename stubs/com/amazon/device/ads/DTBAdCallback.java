// Stand-in for com.amazon.device.ads.DTBAdCallback (Amazon Publisher Services): the bid result callback.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError error);

    void onSuccess(DTBAdResponse response);
}
