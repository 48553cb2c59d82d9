// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration (AppLovin MAX): what initialize hands its listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
