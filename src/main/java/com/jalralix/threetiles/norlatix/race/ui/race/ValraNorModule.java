/*
 * Exposes a static provide() that takes no input and returns true.
 */
package com.jalralix.threetiles.norlatix.race.ui.race;

public final class ValraNorModule {
    public static boolean provide() {
        return true;
    }
}
