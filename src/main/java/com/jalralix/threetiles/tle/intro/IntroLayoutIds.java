/*
 * Holds one integer constant, DEFAULT_LAYOUT_ID, fixed at zero.
 */
package com.jalralix.threetiles.tle.intro;

public final class IntroLayoutIds {
    public static final int DEFAULT_LAYOUT_ID = 0;
}
