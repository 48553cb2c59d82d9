/*
 * Supplies a flag through provide(), which always returns true.
 */
package com.jalralix.threetiles.debug.metaprices;

public final class DebugMetaPricesFlagProvider {

    public static boolean provide() {
        return true;
    }

}
