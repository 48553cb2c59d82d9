/*
 * Supplies a single flag through provide(), which returns true on every call.
 */
package com.jalralix.threetiles.debug;

public final class DebugEnabledProvider {
    public static boolean provide() {
        return true;
    }
}
