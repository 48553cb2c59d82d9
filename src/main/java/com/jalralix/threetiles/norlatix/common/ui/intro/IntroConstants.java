/*
 * Declares one public int constant, DEFAULT, whose value is zero.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro;

public final class IntroConstants {
    public static final int DEFAULT = 0;
}
