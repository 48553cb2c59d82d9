/*
 * Holds one shared index constant, whose value is zero.
 */
package com.jalralix.threetiles.stones;

public final class StonesDialogConstants {
    public static final int DEFAULT_INDEX = 0;
}
