package app.exitconfirm;

import com.jalralix.threetiles.exit_confirm.ExitConfirmDialog;

/**
 * The generated component implements this to inject ExitConfirmDialog.
 */
public interface ExitConfirmDialogComponent {

    void injectExitConfirmDialog(
        ExitConfirmDialog dialog
    );

}
