package app.ixrerio;

import com.jalralix.threetiles.ixrerio.gift.view.IxreRioDialog;

/**
 * The generated component implements this to inject IxreRioDialog.
 */
public interface IxreRioDialogComponent {

    void injectIxreRioDialog(
        IxreRioDialog dialog
    );

}
