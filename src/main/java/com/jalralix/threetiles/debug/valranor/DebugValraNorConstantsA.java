/*
 * Holds DEFAULT_VALUE, a compile-time int constant of 0 inlined by callers.
 */
package com.jalralix.threetiles.debug.valranor;

public final class DebugValraNorConstantsA {

    public static final int DEFAULT_VALUE = 0;
}
