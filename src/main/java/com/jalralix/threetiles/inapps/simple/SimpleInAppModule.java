/*
 * Exposes one static method, provide, which always returns true.
 */
package com.jalralix.threetiles.inapps.simple;

public final class SimpleInAppModule {

    public static boolean provide() {
        return true;
    }

}
