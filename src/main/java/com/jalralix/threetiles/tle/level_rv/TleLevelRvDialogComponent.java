package com.jalralix.threetiles.tle.level_rv;

import com.jalralix.threetiles.tle.level_rv.TleLevelRvDialog;

/**
 * The generated component implements this to inject TleLevelRvDialog.
 */
public interface TleLevelRvDialogComponent {

    void injectTleLevelRvDialog(
        TleLevelRvDialog dialog
    );

}
