package app.tlefinalprize;

import com.jalralix.threetiles.tle.final_prize.TleFinalPrizeDialog;

/**
 * The generated component implements this to inject TleFinalPrizeDialog.
 */
public interface TleFinalPrizeDialogComponent {

    void injectTleFinalPrizeDialog(
        TleFinalPrizeDialog dialog
    );

}
