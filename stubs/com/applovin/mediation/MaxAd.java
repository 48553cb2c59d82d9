// Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX): the ad the callbacks carry.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    double getRevenue();

    String getRevenuePrecision();

    String getPlacement();
}
