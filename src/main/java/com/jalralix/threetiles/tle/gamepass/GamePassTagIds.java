/*
 * Holds one integer constant, DEFAULT_TAG_ID, fixed at zero.
 */
package com.jalralix.threetiles.tle.gamepass;

public final class GamePassTagIds {
    public static final int DEFAULT_TAG_ID = 0;
}
