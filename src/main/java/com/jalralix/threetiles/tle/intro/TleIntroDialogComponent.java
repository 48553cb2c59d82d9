/*
 * Declares the injection entry point that Hilt_TleIntroDialog casts its component to.
 */
package com.jalralix.threetiles.tle.intro;

public interface TleIntroDialogComponent {
    void injectTleIntroDialog(TleIntroDialog tleIntroDialog);
}
