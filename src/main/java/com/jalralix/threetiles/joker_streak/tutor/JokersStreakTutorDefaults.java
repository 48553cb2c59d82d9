/*
 * Holds one constant, a default index of zero.
 */
package com.jalralix.threetiles.joker_streak.tutor;

public final class JokersStreakTutorDefaults {
    public static final int DEFAULT_INDEX = 0;

}
