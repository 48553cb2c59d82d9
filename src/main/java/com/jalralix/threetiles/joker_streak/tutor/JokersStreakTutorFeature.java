/*
 * Exposes a switch whose provide() always returns true.
 */
package com.jalralix.threetiles.joker_streak.tutor;

public final class JokersStreakTutorFeature {
    public static boolean provide() {

        return true;
    }
}
