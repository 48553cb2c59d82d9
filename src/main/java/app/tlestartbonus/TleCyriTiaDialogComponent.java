package app.tlestartbonus;

import com.jalralix.threetiles.tle.start_bonus.TleCyriTiaDialog;

/**
 * The generated component implements this to inject TleCyriTiaDialog.
 */
public interface TleCyriTiaDialogComponent {

    void injectTleCyriTiaDialog(
        TleCyriTiaDialog dialog
    );

}
