/*
 * Holds one integer constant, DEFAULT_VALUE, which is fixed at zero.
 */
package com.jalralix.threetiles.inapps.playable.simple;

public final class SimplePlayableConstants {
    public static final int DEFAULT_VALUE = 0;
}
