/*
 * Interface with one method that takes a SimplePlayableDialog to inject into.
 */
package com.jalralix.threetiles.inapps.playable.simple;

public interface SimplePlayableDialogInjector {
    void injectSimplePlayableDialog(final SimplePlayableDialog simplePlayableDialog);
}
