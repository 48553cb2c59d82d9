/*
 * Holds one public int constant, DEFAULT, whose value is zero.
 */
package com.jalralix.threetiles.loose;

public final class GameLoseViewConstants {
    public static final int DEFAULT = 0;
}
