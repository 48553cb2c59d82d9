/*
 * Holds one integer constant, DEFAULT_TAG_ID, fixed at zero.
 */
package com.jalralix.threetiles.tle.intro;

public final class IntroTagIds {
    public static final int DEFAULT_TAG_ID = 0;
}
