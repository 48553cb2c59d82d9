/*
 * Holds DEFAULT_VALUE, a compile-time int constant of 0 inlined by callers.
 */
package com.jalralix.threetiles.debug.metaprices;

public final class DebugMetaPricesConstantsB {

    public static final int DEFAULT_VALUE = 0;
}
