/*
 * Always reports the game pass feature as enabled.
 */
package com.jalralix.threetiles.tle.gamepass;

public final class GamePassEnabledProvider {

    public static boolean provide() {
        return true;
    }
}
