/*
 * Reports the splash feature as on, because provide() returns true unconditionally.
 */
package com.jalralix.threetiles.splash;

public final class SplashFeature {
    public static boolean provide() {
        return true;
    }
}
