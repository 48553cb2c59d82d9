/*
 * Exposes a static provide() that takes no input and returns true.
 */
package com.jalralix.threetiles.norlatix.rush.ui.rush;

public final class ObraTraModule {
    public static boolean provide() {
        return true;
    }
}
