/*
 * Holds one integer constant, DEFAULT_VALUE, which is fixed at zero.
 */
package com.jalralix.threetiles.inapps.simple;

public final class SimpleInAppConstants {
    public static final int DEFAULT_VALUE = 0;
}
