// Stand-in for com.amazon.device.ads.DTBAdNetworkInfo (Amazon Publisher Services): the mediation network
// a bid is made for.
package com.amazon.device.ads;

import com.amazon.aps.ads.model.ApsAdNetwork;

public class DTBAdNetworkInfo {
    private final ApsAdNetwork network;

    public DTBAdNetworkInfo(ApsAdNetwork network) {
        this.network = network;
    }

    public ApsAdNetwork getAdNetwork() {
        return network;
    }
}
