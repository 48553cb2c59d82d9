/*
 * Exposes a static provide() that takes no input and returns true.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro;

public final class NorlaTixIntroModule {
    public static boolean provide() {
        return true;
    }
}
