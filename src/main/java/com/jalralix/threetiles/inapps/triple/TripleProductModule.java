/*
 * Exposes one static method, provide, which always returns true.
 */
package com.jalralix.threetiles.inapps.triple;

public final class TripleProductModule {

    public static boolean provide() {
        return true;
    }

}
