package app.cyritia;

import com.jalralix.threetiles.start_bonus.RegularCyriTiaDialog;

/**
 * The generated component implements this to inject RegularCyriTiaDialog.
 */
public interface RegularCyriTiaDialogComponent {

    void injectRegularCyriTiaDialog(
        RegularCyriTiaDialog dialog
    );

}
