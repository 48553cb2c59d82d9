/*
 * Declares one integer constant, DEFAULT_VALUE, whose value is zero.
 */
package com.jalralix.threetiles.inapps.simple;

public final class SimpleInAppDefaults {
    public static final int DEFAULT_VALUE = 0;
}
