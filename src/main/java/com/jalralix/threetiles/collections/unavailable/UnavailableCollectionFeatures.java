/*
 * provide() takes no arguments, touches no state and always returns true.
 */
package com.jalralix.threetiles.collections.unavailable;

public final class UnavailableCollectionFeatures {

    public static boolean provide() {
        return true;
    }
}
