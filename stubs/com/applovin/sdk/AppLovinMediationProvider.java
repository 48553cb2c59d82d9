// Stand-in for com.applovin.sdk.AppLovinMediationProvider (AppLovin MAX): the provider names.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
