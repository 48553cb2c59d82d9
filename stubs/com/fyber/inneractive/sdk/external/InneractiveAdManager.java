// Stand-in for com.fyber.inneractive.sdk.external.InneractiveAdManager (Fyber / DT Exchange SDK, not used
// in this build): only the log level the ad wrapper sets.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private InneractiveAdManager() {
    }

    public static void setLogLevel(int level) {
    }
}
