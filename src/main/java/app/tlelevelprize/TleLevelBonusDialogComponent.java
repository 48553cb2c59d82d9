package app.tlelevelprize;

import com.jalralix.threetiles.tle.level_prize.TleLevelBonusDialog;

/**
 * The generated component implements this to inject TleLevelBonusDialog.
 */
public interface TleLevelBonusDialogComponent {

    void injectTleLevelBonusDialog(
        TleLevelBonusDialog dialog
    );

}
