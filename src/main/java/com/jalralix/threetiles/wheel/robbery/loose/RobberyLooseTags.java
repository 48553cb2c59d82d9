package com.jalralix.threetiles.wheel.robbery.loose;

/**
 * Holds a single int constant, VALUE, set to 0.
 */
public final class RobberyLooseTags {
    public static final int VALUE = 0;
}
