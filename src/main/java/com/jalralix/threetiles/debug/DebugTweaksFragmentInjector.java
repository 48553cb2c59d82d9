/*
 * Declares a single method that accepts a DebugTweaksFragment to be injected.
 */
package com.jalralix.threetiles.debug;

public interface DebugTweaksFragmentInjector {
    void injectDebugTweaksFragment(DebugTweaksFragment debugTweaksFragment);
}
