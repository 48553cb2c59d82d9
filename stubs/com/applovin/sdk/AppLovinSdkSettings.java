// Stand-in for com.applovin.sdk.AppLovinSdkSettings (AppLovin MAX): the settings the wrapper sets.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;
    private String userIdentifier;

    /**
     * Only stores it; the real SDK also turns on verbose logging.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
