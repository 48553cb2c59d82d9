/*
 * Holds one integer constant, DEFAULT_LAYOUT_ID, fixed at zero.
 */
package com.jalralix.threetiles.tle.gamepass;

public final class GamePassLayoutIds {

    public static final int DEFAULT_LAYOUT_ID = 0;
}
