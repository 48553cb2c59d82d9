/*
 * Declares one integer constant, DEFAULT_VALUE, whose value is zero.
 */
package com.jalralix.threetiles.inapps.triple;

public final class TripleProductDefaults {
    public static final int DEFAULT_VALUE = 0;
}
