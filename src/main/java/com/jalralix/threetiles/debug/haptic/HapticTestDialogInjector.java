/*
 * Declares the call that fills a HapticTestDialog's injected members.
 */
package com.jalralix.threetiles.debug.haptic;

public interface HapticTestDialogInjector {
    void injectHapticTestDialog(HapticTestDialog uncheckedType);
}
