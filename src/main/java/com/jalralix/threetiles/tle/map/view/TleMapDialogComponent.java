package com.jalralix.threetiles.tle.map.view;

import com.jalralix.threetiles.tle.map.view.TleMapDialog;

/**
 * The generated component implements this to inject TleMapDialog.
 */
public interface TleMapDialogComponent {

    void injectTleMapDialog(
        TleMapDialog dialog
    );

}
