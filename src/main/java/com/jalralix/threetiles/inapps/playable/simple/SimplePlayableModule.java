/*
 * Exposes one static method, provide, which always returns true.
 */
package com.jalralix.threetiles.inapps.playable.simple;

public final class SimplePlayableModule {

    public static boolean provide() {
        return true;
    }

}
