package com.jalralix.threetiles.win;

/**
 * Holds a single int constant, VALUE, set to 0.
 */
public final class GameWinIds {
    public static final int VALUE = 0;
}
