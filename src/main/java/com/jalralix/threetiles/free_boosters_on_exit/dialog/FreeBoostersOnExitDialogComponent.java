package com.jalralix.threetiles.free_boosters_on_exit.dialog;

/**
 * The generated component implements this to inject FreeBoostersOnExitDialog.
 */
public interface FreeBoostersOnExitDialogComponent {

    void injectFreeBoostersOnExitDialog(
        FreeBoostersOnExitDialog dialog
    );

}
