/*
 * Holds a single int constant, DEFAULT_VALUE, set to 0.
 */
package com.jalralix.threetiles.wheel.robbery;

public final class RobberyWheelSlotIds {

    public static final int DEFAULT_VALUE = 0;
}
