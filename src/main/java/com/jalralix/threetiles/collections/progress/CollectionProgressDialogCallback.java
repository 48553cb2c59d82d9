/*
 * Routes a one-argument callback into a static handler on CollectionProgressDialog chosen by kind,
 * hands that handler the dialog given to the constructor, and returns whatever the handler
 * returns.
 */
package com.jalralix.threetiles.collections.progress;

import android.view.View;

import app.levels.CollectionEntity;

public final class CollectionProgressDialogCallback implements t50.l {

    // Selects which dialog callback this instance runs
    public final int kind;
    public final CollectionProgressDialog dialog;

    public CollectionProgressDialogCallback(CollectionProgressDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CollectionProgressDialog.viewCreatedCollectionAction$lambda$3$lambda$2(this.dialog, (CollectionEntity) obj);
            // Every kind other than 0, not just 1, lands here, and a non-View argument fails the
            // cast with ClassCastException.
            default:
                return CollectionProgressDialog.viewCreatedCloseAction$lambda$6$lambda$5(this.dialog, (View) obj);
        }
    }
}
