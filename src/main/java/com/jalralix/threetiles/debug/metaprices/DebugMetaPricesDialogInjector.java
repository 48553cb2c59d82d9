/*
 * Declares the call that fills a DebugMetaPricesDialog's injected members.
 */
package com.jalralix.threetiles.debug.metaprices;

public interface DebugMetaPricesDialogInjector {
    void injectDebugMetaPricesDialog(DebugMetaPricesDialog uncheckedType);
}
