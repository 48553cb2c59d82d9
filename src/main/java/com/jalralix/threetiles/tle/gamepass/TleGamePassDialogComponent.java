/*
 * Declares the injection entry point that Hilt_TleGamePassDialog casts its component to.
 */
package com.jalralix.threetiles.tle.gamepass;

public interface TleGamePassDialogComponent {
    void injectTleGamePassDialog(TleGamePassDialog tleGamePassDialog);
}
