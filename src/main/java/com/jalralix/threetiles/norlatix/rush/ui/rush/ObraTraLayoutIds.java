/*
 * Declares one public int constant, DEFAULT, whose value is zero.
 */
package com.jalralix.threetiles.norlatix.rush.ui.rush;

public final class ObraTraLayoutIds {
    public static final int DEFAULT = 0;
}
