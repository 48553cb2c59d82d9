package app.restartconfirm;

import com.jalralix.threetiles.restart_confirm.RestartConfirmDialog;

/**
 * The generated component implements this to inject RestartConfirmDialog.
 */
public interface RestartConfirmComponent {

    void injectRestartConfirmDialog(
        RestartConfirmDialog dialog
    );

}
