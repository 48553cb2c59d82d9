/*
 * Declares the call through which the dialog's component injects a StonesTutorDialog.
 */
package com.jalralix.threetiles.stones;

public interface StonesTutorDialogInjector {
    void injectStonesTutorDialog(StonesTutorDialog dialog);
}
