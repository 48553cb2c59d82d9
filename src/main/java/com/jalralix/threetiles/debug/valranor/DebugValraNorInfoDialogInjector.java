package com.jalralix.threetiles.debug.valranor;

/**
 * Implemented by the component that fills in DebugValraNorInfoDialog's injected members.
 */
public interface DebugValraNorInfoDialogInjector {
    void injectDebugValraNorInfoDialog(DebugValraNorInfoDialog uncheckedType);
}
