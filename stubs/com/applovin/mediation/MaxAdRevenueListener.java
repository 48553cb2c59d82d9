// Stand-in for com.applovin.mediation.MaxAdRevenueListener (AppLovin MAX): the paid-revenue callback.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
