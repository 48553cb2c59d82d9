/*
 * Always reports the intro feature as enabled.
 */
package com.jalralix.threetiles.tle.intro;

public final class IntroEnabledProvider {

    public static boolean provide() {
        return true;
    }
}
