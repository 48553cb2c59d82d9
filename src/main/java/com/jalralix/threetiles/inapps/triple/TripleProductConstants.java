/*
 * Holds one integer constant, DEFAULT_VALUE, which is fixed at zero.
 */
package com.jalralix.threetiles.inapps.triple;

public final class TripleProductConstants {
    public static final int DEFAULT_VALUE = 0;
}
