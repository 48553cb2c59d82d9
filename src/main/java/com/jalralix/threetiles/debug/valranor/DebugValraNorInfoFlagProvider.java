/*
 * Supplies a flag through provide(), which always returns true.
 */
package com.jalralix.threetiles.debug.valranor;

public final class DebugValraNorInfoFlagProvider {

    public static boolean provide() {
        return true;
    }

}
