package com.jalralix.threetiles.tle.restart;

import com.jalralix.threetiles.tle.restart.RestartTleConfirmDialog;

/**
 * The generated component implements this to inject RestartTleConfirmDialog.
 */
public interface RestartTleConfirmDialogComponent {

    void injectRestartTleConfirmDialog(
        RestartTleConfirmDialog dialog
    );

}
