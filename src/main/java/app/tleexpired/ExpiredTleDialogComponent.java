package app.tleexpired;

import com.jalralix.threetiles.tle.expireddialog.ExpiredTleDialog;

/**
 * The generated component implements this to inject ExpiredTleDialog.
 */
public interface ExpiredTleDialogComponent {

    void injectExpiredTleDialog(
        ExpiredTleDialog dialog
    );

}
