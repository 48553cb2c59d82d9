package com.jalralix.threetiles.win;

/**
 * Reports availability; provide() always returns true.
 */
public final  class GameWinAvailability {
    public static boolean provide() {
        return true;
    }
}
