package com.jalralix.threetiles.debug;

/**
 * Holds one int constant, DEFAULT_VALUE, which is set to zero.
 */
public final class DebugIntConstants {
    public static final int DEFAULT_VALUE = 0;
}
